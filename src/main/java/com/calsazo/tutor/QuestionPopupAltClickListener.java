/*
 * Toggles QuestionDetailActivity's action popup. A popup that is showing is dismissed and dropped;
 * otherwise a new one is shown with showActionPopup(true).
 */
package com.calsazo.tutor;

import android.view.View;

final class QuestionPopupAltClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    QuestionPopupAltClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.popup != null && activity.popup.isShowing()) {
            activity.popup.dismiss();
            activity.popup = null;
        } else {
            // Also clears a popup that exists but is hidden, before a new one is shown.
            activity.popup = null;
            activity.showActionPopup(true);
        }
    }
}
