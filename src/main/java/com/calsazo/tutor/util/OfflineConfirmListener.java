/*
 * Listener for the one-button offline notice. Confirming posts a new CourseOfflineEvent on the
 * default greenrobot EventBus so that registered subscribers can react, and cancelling does
 * nothing.
 */
package com.calsazo.tutor.util;

import com.calsazo.tutor.event.CourseOfflineEvent;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class OfflineConfirmListener implements ConfirmDialogListener {

    final SubscribeCallback owner;

    OfflineConfirmListener(SubscribeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        CourseOfflineEvent event = new CourseOfflineEvent();
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    @Override
    public final void onCancel() {
    }
}
