/*
 * Payment result callback. Success shows a fixed toast in the given context, while a pending
 * payment hands its order id and status code to the fragment's payHelper.scheduleRetry.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;

import com.calsazo.tutor.PayResultListener;
import com.calsazo.util.ViewUtils;

final class CoursePayCallback implements PayResultListener {
    final CoursePurchaseFragment fragment;

    CoursePayCallback(CoursePurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPaySuccess(Context context) {
        ViewUtils.showToast(context, "支付成功");
    }

    @Override
    public final void onPayPending(Context context, String orderId, int statusCode) {
        fragment.payHelper.scheduleRetry(context, orderId, statusCode);
    }
}
