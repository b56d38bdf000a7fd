/*
 * Listener for the one-button teacher-count notice. Both confirm and cancel are empty, so neither
 * button leads to a purchase.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class TeacherCountDialogListener implements ConfirmDialogListener {
    final TeacherCountListener parentListener;

    TeacherCountDialogListener(TeacherCountListener teacherCountListener) {
        parentListener = teacherCountListener;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
