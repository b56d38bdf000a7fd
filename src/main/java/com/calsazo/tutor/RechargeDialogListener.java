/*
 * Confirm opens RechargeOptionActivity for a result with request code 1, which identifies that
 * return in ResultActivity; cancel does nothing.
 */
package com.calsazo.tutor;

import android.content.Intent;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class RechargeDialogListener implements ConfirmDialogListener {
    final ResultActivity activity;

    RechargeDialogListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        Intent rechargeIntent = new Intent(this.activity, RechargeOptionActivity.class);
        this.activity.startActivityForResult(rechargeIntent, 1);
    }

    @Override
    public final void onCancel() {

    }
}
