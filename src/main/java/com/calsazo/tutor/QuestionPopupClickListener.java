/*
 * Toggles QuestionDetailActivity's action popup. A popup that is showing is dismissed and dropped;
 * otherwise a new one is shown with showActionPopup(false).
 */
package com.calsazo.tutor;

import android.view.View;

final class QuestionPopupClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    QuestionPopupClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.popup != null && activity.popup.isShowing()) {
            activity.popup.dismiss();
            activity.popup = null;
        } else {
            // Clears the reference even for a hidden popup, so the new popup never follows a stale
            // one.
            activity.popup = null;
            activity.showActionPopup(false);
        }
    }
}
