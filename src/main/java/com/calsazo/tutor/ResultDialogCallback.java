/*
 * Follow-up for a ResultActivity dialog: success sends the current paid event, and failure shows
 * payment for the stored name.
 */
package com.calsazo.tutor;

final class ResultDialogCallback implements ResultCallback {
    final ResultActivity activity;
    final String name;

    ResultDialogCallback(ResultActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess() {
        ResultActivity.sendCurrentPaidEvent(activity);
    }

    @Override
    public void onFailure() {
        ResultActivity.showPayment(activity, name);
    }
}
