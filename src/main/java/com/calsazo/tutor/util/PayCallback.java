/*
 * Reacts to payment results. A confirmed payment shows a "payment succeeded" toast and refreshes
 * the gold balance. A pending one hands the order id and retry count back to the PayOrderPoller to
 * schedule another check.
 */
package com.calsazo.tutor.util;

import android.content.Context;

import com.calsazo.tutor.PayOrderPoller;
import com.calsazo.tutor.PayResultListener;
import com.calsazo.util.ViewUtils;

final class PayCallback implements PayResultListener {

    final PayOrderPoller helper;

    PayCallback(PayOrderPoller helper) {
        this.helper = helper;
    }

    @Override
    public final void onPaySuccess(Context context) {
        ViewUtils.showToast(context, "支付成功");
        LoginUtil.refreshGold(context);
    }

    @Override
    public final void onPayPending(Context context, String orderId, int retryCount) {
        // This class keeps no retry limit of its own; the count is passed through unchanged.
        this.helper.scheduleRetry(context, orderId, retryCount);
    }
}
