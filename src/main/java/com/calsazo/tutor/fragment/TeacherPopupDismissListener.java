package com.calsazo.tutor.fragment;

import android.widget.PopupWindow;

final class TeacherPopupDismissListener implements PopupWindow.OnDismissListener {
    final TeacherDetailNewFragment fragment;

    TeacherPopupDismissListener(TeacherDetailNewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every dismissal of the popup, however caused, drops it, so the next tap on more builds it
     * again.
     */
    @Override
    public final void onDismiss() {
        this.fragment.popupMenu = null;
    }
}
