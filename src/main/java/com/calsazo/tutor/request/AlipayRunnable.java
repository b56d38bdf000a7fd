/*
 * Runs on the worker thread that PayResponseHandler starts for payType 1. It builds k from the
 * context, calls its a method with the order's arg, stores the returned string on the PayModel,
 * and posts that model to the caller's Handler with what code 1.
 */
package com.calsazo.tutor.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.k;
import com.calsazo.tutor.model.PayModel;

final class AlipayRunnable implements Runnable {
    final PayApi payApi;
    final PayModel.OrderInfo orderInfo;
    final PayModel payModel;
    final Handler handler;

    AlipayRunnable(PayApi wrapper, PayModel.OrderInfo info, PayModel model, Handler handler) {
        this.payApi = wrapper;
        this.orderInfo = info;
        this.payModel = model;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The cast requires payApi.context to be an Activity.
        k alipay = new k((Activity)payApi.context);
        String result = alipay.a(orderInfo.arg);
        payModel.payResult = result;
        Message msg = Message.obtain(handler, 1, payModel);
        handler.sendMessage(msg);
    }
}
