/*
 * Confirming the dialog calls ResultActivity.requestQuestionList for the activity given at
 * construction; cancelling does nothing and starts no request.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class ResultConfirmListener implements ConfirmDialogListener {
    final ResultActivity activity;

    ResultConfirmListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ResultActivity.requestQuestionList(activity);
    }

    @Override
    public void onCancel() { }
}
