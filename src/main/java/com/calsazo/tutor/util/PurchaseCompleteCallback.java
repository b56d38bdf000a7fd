/*
 * Completes a purchase request without any dialog or analytics: on success it tells the
 * PurchaseCallback the item is bought and then refreshes the gold balance.
 */
package com.calsazo.tutor.util;

import android.app.Activity;

import com.calsazo.tutor.adapter.PurchaseCallback;

final class PurchaseCompleteCallback implements com.calsazo.tutor.request.ApiListener {

    final PurchaseCallback adapter;
    final Activity activity;

    PurchaseCompleteCallback(PurchaseCallback adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        this.adapter.onPurchased();
        LoginUtil.refreshGold(this.activity);
    }

    /**
     * Failures are ignored, so the adapter is not told and no message appears.
     */
    @Override
    public final void onFailure(Object response) {
    }
}
