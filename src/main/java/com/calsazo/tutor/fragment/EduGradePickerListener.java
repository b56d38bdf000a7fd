/*
 * On confirm, sends the staged grade name and id through UserApi as edu_grade and edu_grade_id,
 * with ProfileUpdateCallback handling the reply. It then shows the name in gradeView and blanks
 * the saved grade text, city name and school name preferences.
 */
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
        // Picker changes are only staged; nothing is sent until onConfirm. pendingGradeId holds the
        // grade id, and itemIndex goes to gradeIndex.
        owner.pendingGradeName = administrativeGradeName;
        owner.pendingGradeId = newGrade;
        owner.gradeIndex = itemIndex;
    }

    @Override
    public void onConfirm() {
        // With no grade staged, or an empty name, confirming returns early: no request is sent and
        // nothing is cleared.
        if(owner.pendingGradeName == null || "".equals(owner.pendingGradeName)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("edu_grade", owner.pendingGradeName);
        params.put("edu_grade_id", owner.pendingGradeId);
        UserApi api = new UserApi(owner.getActivity());
        api.setListener(new ProfileUpdateCallback(owner));
        api.updatePersonalInfo(params);
        // The label changes as soon as the request is issued, not when a reply arrives.
        owner.gradeView.setText(owner.pendingGradeName);
        UserPrefs.setGradeText(owner.getActivity(), "");
        UserPrefs.setCityName(owner.getActivity(), "");
        UserPrefs.setSchoolName(owner.getActivity(), "");
    }
}
