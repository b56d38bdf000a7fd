/*
 * Clears swipedToHistory when the dialog is dismissed, unless isBusy is set. ConfirmExitListener
 * sets isBusy on confirm, so a confirmed exit keeps the flag true.
 */
package com.calsazo.tutor;

import android.content.DialogInterface;

final class QuestionDismissListener implements DialogInterface.OnDismissListener {
    final QuestionDetailActivity activity;

    QuestionDismissListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if ( ! activity.isBusy) {
            activity.swipedToHistory = false;
        }
    }
}
