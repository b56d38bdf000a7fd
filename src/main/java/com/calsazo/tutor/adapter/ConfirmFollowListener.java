/*
 * Confirm-dialog listener that sends the stored key and value through a MessageSender built on the
 * owner's activity, with the owner registered as the reply listener; cancel does nothing.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.MessageSender;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class ConfirmFollowListener implements ConfirmDialogListener {
    final AnswerAdapter owner;
    final String key;
    final String value;

    ConfirmFollowListener(AnswerAdapter answerAdapter, String key, String value) {
        this.owner = answerAdapter;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onConfirm() {
        // When LoginUtil.isFastDoubleClick() is true, this is treated as a repeat tap and nothing
        // is sent.
        if(!LoginUtil.isFastDoubleClick()) {
            MessageSender messageSender = new MessageSender(owner.activity);
            messageSender.setListener(owner);
            messageSender.send(key, value);
        }
    }

    @Override
    public final void onCancel() {
    }
}
