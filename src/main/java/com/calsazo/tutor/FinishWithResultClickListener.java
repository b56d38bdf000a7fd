/*
 * Closes ResultActivity with result code 3002.
 */
package com.calsazo.tutor;

import android.view.View;

final class FinishWithResultClickListener implements View.OnClickListener {
    final ResultActivity activity;

    FinishWithResultClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The code is set before finish so it goes back to the caller with the close.
        activity.setResult(3002);
        activity.finish();
    }
}
