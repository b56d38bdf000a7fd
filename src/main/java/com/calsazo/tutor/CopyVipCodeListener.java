/*
 * Confirm-dialog listener. On confirm it puts a fixed command string on the system clipboard
 * through ClipboardManager.setText. Cancelling does nothing.
 */
package com.calsazo.tutor;

import android.content.ClipboardManager;

import com.calsazo.tutor.widget.ConfirmDialogListener;

/**
 * 复制vip命令
 */
 final class CopyVipCodeListener implements ConfirmDialogListener {
    final VipLogActivity activity;

    CopyVipCodeListener(VipLogActivity vipl) {
        activity = vipl;
    }

    @Override
    public final void onConfirm() {
        //copy
        ((ClipboardManager)activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).setText("exampleappvip");
    }

    @Override
    public final void onCancel() {
    }

}
