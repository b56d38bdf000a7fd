/*
 * On confirmation, sends a delete request for the question's imageId. DeleteCallback reaches the
 * activity through this listener's field, and cancelling does nothing.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.QuestionApi;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class DeleteConfirmListener implements ConfirmDialogListener {
  final QuestionDetailActivity activity;

  DeleteConfirmListener(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  public final void onConfirm() {
    QuestionApi questionApi = new QuestionApi(activity.activity);
    questionApi.setListener(new DeleteCallback(this));
    questionApi.deleteQuestion(activity.imageId);
  }

  public final void onCancel() {
  }
}
