/*
 * Resets the filter bar of RequestTeacherActivity when a popup closes: both popup references are
 * nulled, and both arrows and both labels return to their idle look.
 */
package com.calsazo.tutor;

import android.widget.PopupWindow;

final class RequestTeacherPopupDismissListener implements PopupWindow.OnDismissListener {
    final RequestTeacherActivity activity;

    RequestTeacherPopupDismissListener(RequestTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Both references are cleared whichever popup closed, so null means that no popup is open;
        // GradeSelectListener checks for this before dismissing.
        activity.subjectPopup = null;
        activity.gradePopup = null;
        activity.subjectArrow.setImageResource(R.drawable.pulldown);
        activity.gradeArrow.setImageResource(R.drawable.pulldown);
        activity.gradeText.setTextColor(activity.getResources().getColor(R.color.black));
        activity.subjectText.setTextColor(activity.getResources().getColor(R.color.black));
    }
}
