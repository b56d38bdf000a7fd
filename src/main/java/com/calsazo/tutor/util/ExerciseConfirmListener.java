/*
 * Confirm-dialog listener that, once the user confirms, starts the gold check and purchase through
 * LoginUtil.checkGoldAndBuy. It passes along the activity, course id, price, adapter and id array
 * captured at construction; cancelling does nothing.
 */
package com.calsazo.tutor.util;

import android.app.Activity;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class ExerciseConfirmListener implements ConfirmDialogListener {

    final Activity activity;
    final int courseId;
    final int price;
    final PurchaseCallback adapter;
    final String[] ids;

    ExerciseConfirmListener(Activity activity, int courseId, int price, PurchaseCallback adapter, String[] ids) {
        this.activity = activity;
        this.courseId = courseId;
        this.price = price;
        this.adapter = adapter;
        this.ids = ids;
    }

    @Override
    public final void onConfirm() {
        // The literal 1 and 3 go through unchanged with the stored values, and all purchase logic
        // stays in LoginUtil.
        LoginUtil.checkGoldAndBuy(this.activity, this.courseId, 1, 3, this.price, this.adapter, this.ids);
    }

    @Override
    public final void onCancel() {
    }
}
