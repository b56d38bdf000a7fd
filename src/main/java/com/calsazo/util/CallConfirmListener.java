/*
 * Confirm-dialog listener used by ViewUtils.showCallDialog that places a phone call to the stored
 * number once the user confirms; cancelling does nothing.
 */
package com.calsazo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class CallConfirmListener implements ConfirmDialogListener {
    final String phone;
    final Context context;

    CallConfirmListener(String phone, Context context) {
        this.phone = phone;
        this.context = context;
    }

    @Override
    public final void onConfirm() {
        // ACTION_CALL dials at once rather than opening the dialer for the user.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    @Override
    public final void onCancel() {}
};
