/*
 * Hides ResultActivity's postLayout when run; GONE also frees the space it took in the layout.
 */
package com.calsazo.tutor;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final ResultActivity activity;

    HideViewRunnable(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postLayout.setVisibility(View.GONE);
    }
}
