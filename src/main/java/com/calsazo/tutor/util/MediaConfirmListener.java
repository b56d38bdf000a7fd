package com.calsazo.tutor.util;

import android.app.Activity;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.widget.ConfirmDialogListener;

/**
 * Confirm button of LoginUtil.showPayDialog for explanations, audio and questions to a teacher:
 * checks the balance and buys, with the dialog's kind as the pay type.
 */
final class MediaConfirmListener implements ConfirmDialogListener {

    final Activity activity;
    final int price;
    final int kind;
    final PurchaseCallback callback;
    final String[] ids;

    MediaConfirmListener(Activity activity, int price, int kind, PurchaseCallback callback, String[] ids) {
        this.activity = activity;
        this.price = price;
        this.kind = kind;
        this.callback = callback;
        this.ids = ids;
    }

    @Override
    public final void onConfirm() {
        LoginUtil.checkGoldAndBuy(activity, price, LoginUtil.REQUEST_RECHARGE, kind, kind, callback, ids);
    }

    /**
     * Cancel does nothing.
     */
    @Override
    public final void onCancel() {
    }
}
