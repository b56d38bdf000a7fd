/*
 * Sets up PayApi for ordinary charges. It supplies the charge URL and maps payment callbacks to
 * the shared PayApi order requests, keyed by paySeq.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public final class PayChargeApi extends PayApi {
  private final Context payContext;

  @Override
  protected final String getPayUrl() {
    return "https://pay.service.example/payment/api/charge";
  }

  @Override
  public final void onPayError(String out_trade_no, String type, String error_message, int paySeq) {
    // Failures are reported with false and -1, while VipChargeApi passes true and 1.
    super.reportPayFailure(out_trade_no, type, error_message, paySeq, false, -1);
  }

  @Override
  public final void onPayResult(String result, int paySeq) {
    RequestParams params;
    // paySeq 1 queries the order status and paySeq 3 calls notifyTenpaySuccess. Both send the
    // result as orderno, and any other paySeq is ignored.
    if (paySeq == 1) {
      params = new RequestParams();
      params.put("orderno", result);
      queryOrderStatus(params);
    } else if (paySeq == 3) {
        params = new RequestParams();
        params.put("orderno", result);
        notifyTenpaySuccess(params);
    }
  }

  public PayChargeApi(Context context) {
    super(context);
    this.payContext = context;
  }
}
