/*
 * Handles one order-status reply for the poller. A string result equal to 9000 resets the poller's
 * retry count and reports success. Any other string, or a failure, reports the order as pending
 * with its id and pay type. A non-string success reports nothing, and each report is skipped when
 * no listener is set.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.Logger;

final class PayOrderCallback implements ApiListener {
  final PayOrderPoller poller;
  final Context context;
  final String orderId;
  final int payType;
  
  PayOrderCallback(PayOrderPoller poller, Context context, String orderId,
      int payType) {
    this.poller = poller;
    this.context = context;
    this.orderId = orderId;
    this.payType = payType;
  }

    @Override
    public void onSuccess(Object result) {
      if (result instanceof String) {
        if ("9000".equals(result)) {
          poller.retryCount = 0;
          if (poller.listener != null)
            poller.listener
                .onPaySuccess(context);
          Logger.e("PayResultService",
              "getOrderStatus onsuccess");
        } else {
          if (poller.listener != null)
            poller.listener.onPayPending(context, orderId,
                payType);
        }
      }
    }

    @Override
    public void onFailure(Object result) {
      if (poller.listener != null)
        poller.listener.onPayPending(context, orderId,
            payType);
    }
}
