/*
 * Confirming the delete dialog asks the server to delete the question for imageId, and the reply
 * goes to DeleteResponseCallback, which removes the local records and closes the screen.
 * Cancelling does nothing.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.QuestionApi;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class ResultDeleteConfirmListener implements ConfirmDialogListener {
    final ResultActivity activity;
    final String imageId;

    ResultDeleteConfirmListener(ResultActivity activity, String imageId) {
        this.activity = activity;
        this.imageId = imageId;
    }

    @Override
    public void onConfirm() {
        QuestionApi questionApi = new QuestionApi(activity);
        questionApi.setListener(new DeleteResponseCallback(this));
        questionApi.deleteQuestion(imageId);
    }

    @Override
    public void onCancel() {
    }
}
