/*
 * Confirm-dialog listener that, on confirm, copies the owner's pendingValue into currentValue and
 * then sends the stored key and value through a MessageSender whose reply listener is the owner;
 * cancel does nothing.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.MessageSender;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class ConfirmActionListener implements ConfirmDialogListener {
    final SubjectDetailAdapter owner;
    final String key;
    final String value;

    ConfirmActionListener(SubjectDetailAdapter subjectDetailAdapter, String key, String value) {
        this.owner = subjectDetailAdapter;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onConfirm() {
        // When this is a quick repeat tap, the code skips both the value copy and the send.
        if(!LoginUtil.isFastDoubleClick()) {
            owner.currentValue = owner.pendingValue;
            MessageSender messageSender = new MessageSender(owner.context);
            messageSender.setListener(owner);
            messageSender.send(key, value);
        }
    }

    @Override
    public final void onCancel() {
    }
}
