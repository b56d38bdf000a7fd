/*
 * Confirming the dialog sends the teacher request through
 * RequestTeacherChoiceActivity.sendTeacherRequest; cancelling does nothing and leaves the screen
 * as it is.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class RequestTeacherConfirmListener implements ConfirmDialogListener {
    final RequestTeacherChoiceActivity activity;

    RequestTeacherConfirmListener(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        RequestTeacherChoiceActivity.sendTeacherRequest(activity);
    }

    @Override
    public void onCancel() { }
}
