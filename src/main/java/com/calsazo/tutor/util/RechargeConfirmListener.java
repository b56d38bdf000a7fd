/*
 * Confirm-dialog listener that opens RechargeOptionActivity when the user agrees to recharge;
 * cancelling does nothing.
 */
package com.calsazo.tutor.util;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.tutor.RechargeOptionActivity;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class RechargeConfirmListener implements ConfirmDialogListener {

    final Activity activity;
    final int requestCode;

    RechargeConfirmListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onConfirm() {
        Intent intent = new Intent(this.activity, RechargeOptionActivity.class);
        // Started for a result, so the outcome comes back to this activity's onActivityResult
        // under the request code the caller supplied.
        this.activity.startActivityForResult(intent, this.requestCode);
    }

    @Override
    public final void onCancel() {
    }
}
