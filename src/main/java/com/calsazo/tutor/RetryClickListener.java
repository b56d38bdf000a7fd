/*
 * Retry button of ResultActivity: a click runs confirmProblemAction, the same call as item 1 of
 * the action menu.
 */
package com.calsazo.tutor;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ResultActivity activity;

    RetryClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultActivity.confirmProblemAction(activity);
    }
}
