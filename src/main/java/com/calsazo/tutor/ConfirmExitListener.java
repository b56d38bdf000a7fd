/*
 * Handles the confirm dialog for leaving QuestionDetailActivity. Confirming marks the activity
 * busy, queues message 7 on its handler 150 ms later and finishes it. Cancelling clears
 * swipedToHistory.
 */
package com.calsazo.tutor;

import android.os.Message;

final class ConfirmExitListener implements com.calsazo.tutor.widget.ConfirmDialogListener {
    final QuestionDetailActivity activity;

    ConfirmExitListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.swipedToHistory = true;
        // QuestionDismissListener checks isBusy, so swipedToHistory stays true when the dialog
        // closes after a confirm.
        activity.isBusy = true;
        Message msg = Message.obtain();
        msg.what = 7;
        activity.handler.sendMessageDelayed(msg, 150L);
        activity.finish();
    }

    @Override
    public final void onCancel() {
        activity.swipedToHistory = false;
    }
}
