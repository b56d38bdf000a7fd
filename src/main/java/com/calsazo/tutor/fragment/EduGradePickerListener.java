package com.calsazo.tutor.fragment;

import com.loopj.android.http.RequestParams;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.GradeSelectListener;

/**
 * 学生编辑界面年级选择框事件监听器
 *
 */
final class EduGradePickerListener implements GradeSelectListener {

    private final PersonalDetailFragment owner;

    EduGradePickerListener(PersonalDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGradeChanged(int newGrade, String administrativeGradeName, int itemIndex) {
        // Picker changes are only staged; nothing is sent until onConfirm. selectedIndex holds the
        // grade id, and itemIndex goes to gradeIndex.
        owner.pendingText = administrativeGradeName;
        owner.selectedIndex = newGrade;
        owner.gradeIndex = itemIndex;
    }

    @Override
    public void onConfirm() {
        // With no staged name (null or empty), confirm does nothing.
        if(owner.pendingText == null || "".equals(owner.pendingText)) {
            return;
        }
        String gradeName = owner.pendingText;
        int gradeId = owner.selectedIndex;
        RequestParams params = new RequestParams();
        params.put("edu_grade", gradeName);
        params.put("edu_grade_id", gradeId);
        UserApi api = new UserApi(owner.getActivity());
        api.setListener(new ProfileUpdateCallback(owner));
        api.updatePersonalInfo(params);
        // The label changes before the server answers. The cached grade, city and school texts are
        // blanked whatever the result.
        owner.gradeView.setText(owner.pendingText);
        UserPrefs.setGradeText(owner.getActivity(), "");
        UserPrefs.setCityName(owner.getActivity(), "");
        UserPrefs.setSchoolName(owner.getActivity(), "");
    }
}
