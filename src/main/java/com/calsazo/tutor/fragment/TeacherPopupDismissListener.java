package com.calsazo.tutor.fragment;

import android.widget.PopupWindow;

final class TeacherPopupDismissListener implements PopupWindow.OnDismissListener {
    final TeacherDetailNewFragment fragment;

    TeacherPopupDismissListener(TeacherDetailNewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every dismissal of the popup, however caused, resets the header state.
     */
    @Override
    public final void onDismiss() {
        TeacherDetailNewFragment.resetHeaderState(this.fragment);
    }
}
