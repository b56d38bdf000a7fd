/*
 * Handles payment and payment-callback results for BasePayActivity and reports them to its
 * payFragment. Messages 1 and 2 cover the Alipay payment step, and 3 and 4 cover the follow-up
 * callback; any other what is ignored. A static counter, BasePayActivity.requestCount, switches
 * the failure toast after repeated empty pay results.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.android.app.a.b;
import com.alipay.android.app.a.c;
import com.calsazo.tutor.model.PayModel;
import com.calsazo.util.ViewUtils;

import java.lang.ref.WeakReference;

public final class PayResultHandler extends Handler {
    /**
     * Only checked for null below; every call goes through the activity field.
     */
    private WeakReference<BasePayActivity> activityRef;
    final BasePayActivity activity;

    PayResultHandler(BasePayActivity activity, BasePayActivity instance) {
        this.activity = activity;
        this.activityRef = new WeakReference<BasePayActivity>(instance);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activityRef == null) {
            return;
        }
        // Argument array for onPayFailed: slot 0 holds the PayModel, and slot 1 holds the parsed
        // result when there is one, otherwise null.
        Object[] args = new Object[2];
        PayModel data;
        switch (msg.what) {
            case 1:
                data = (PayModel) msg.obj;
                if (TextUtils.isEmpty(data.payResult)) {
                    // The post-increment compares the old count. The first three empty results
                    // (count 0, 1, 2) get the try-later toast; the fourth and later get the
                    // reinstall-Alipay toast.
                    if ( BasePayActivity.requestCount++ >= 3 ) {
                        ViewUtils.showToast((Context) BasePayActivity.instance, "调用支付宝失败，请重装支付宝后重试。");
                    } else {
                        ViewUtils.showToast((Context) BasePayActivity.instance, "调用支付宝失败，请稍后重试。");
                    }
                    args[0] = data;
                    this.activity.payFragment.onPayFailed(args);
                    return;
                }
                // A non-empty result resets the counter, so the reinstall toast again needs four
                // empty results in a row.
                BasePayActivity.requestCount = 0;
                // The a field of the parsed object is the value the next check compares.
                b result = new c(data.payResult).a();
                // only these two result codes count as a completed payment
                if ("9000".equals(result.a) || "8000".equals(result.a)) {
                    this.activity.payFragment.onPaySucceeded(data);
                    return;
                }
                // Any other code fails, and both the PayModel and the parsed result are passed
                // along.
                args[0] = data;
                args[1] = result;
                this.activity.payFragment.onPayFailed(args);
                return;
            case 2:
                // Case 2 shows msg.obj as a toast and also passes it on; msg.obj must be non-null
                // for toString.
                ViewUtils.showToast((Context) BasePayActivity.instance, msg.obj.toString());
                this.activity.payFragment.onPayFailed(msg.obj);
                return;
            case 3:
                Intent intent = (Intent) msg.obj;
                // A callback intent counts as successful only when its err extra is null or empty.
                if (TextUtils.isEmpty(intent.getStringExtra("err"))) {
                    this.activity.payFragment.onCallbackSucceeded(intent);
                    return;
                } else {
                    this.activity.payFragment.onCallbackFailed(intent);
                    return;
                }
            case 4:
                // Case 4 does for the callback step what case 2 does for the payment step.
                ViewUtils.showToast((Context) BasePayActivity.instance, msg.obj.toString());
                this.activity.payFragment.onCallbackFailed(msg.obj);
                return;
            default:
                return;
        }
    }
}
