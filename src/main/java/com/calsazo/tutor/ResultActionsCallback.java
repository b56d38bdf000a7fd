/*
 * Maps a request outcome onto the result page: success calls notifyPaid, and failure opens the pay
 * dialog through showPayDialog.
 */
package com.calsazo.tutor;

final class ResultActionsCallback implements ResultCallback {
    final ResultActivity activity;

    ResultActionsCallback(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        ResultActivity.notifyPaid(this.activity);
    }

    @Override
    public final void onFailure() {
        ResultActivity.showPayDialog(this.activity);
    }
}
