/*
 * Runs ResultActivity.updateButtons when executed, so a button update can be queued as a Runnable.
 */
package com.calsazo.tutor;

final class RefreshResultRunnable implements Runnable {
    final ResultActivity activity;

    RefreshResultRunnable(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateButtons();
    }
}
