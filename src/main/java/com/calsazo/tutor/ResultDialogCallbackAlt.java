/*
 * Second follow-up for ResultActivity: success calls notifyPaid, and failure opens the paid dialog
 * for the stored name.
 */
package com.calsazo.tutor;

final class ResultDialogCallbackAlt implements ResultCallback {
    final ResultActivity activity;
    final String name;

    ResultDialogCallbackAlt(ResultActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess() {
        ResultActivity.notifyPaid(activity);
    }

    @Override
    public void onFailure() {
        ResultActivity.showPaidDialog(activity, name);
    }
}
