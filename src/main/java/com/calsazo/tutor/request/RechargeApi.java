/*
 * Extends PayApi for regular charges and adds card-based requests: the charge category list, a
 * charge with a card password, and a membership charge with a card and category id. Each card
 * request builds its own AsyncHttpClient, adds common parameters through
 * AsyncHttpHelper.addCommonParams, posts with no Context and no network check, and hands the reply
 * to a handler that reports to this api's listener. Payment callbacks are mapped to order requests
 * the same way PayChargeApi maps them.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public final class RechargeApi extends PayApi {

  public RechargeApi(Context context) {
    super(context);
    this.localContext = context;
  }

  private Context localContext;

  @Override
  protected final String getPayUrl() {
    return "https://pay.service.example/payment/api/charge";
  }

  public final void fetchChargeCategories() {
    final RequestParams params = new RequestParams();
    final XXBHttpResponseHandler responseHandler =
        new XXBHttpResponseHandler(context, new ChargeCateResponseHandler(this));
    // Each call creates a new client with the library constructor that takes a flag, an HTTP port
    // and an HTTPS port. No cookie header is added on this path.
    final AsyncHttpClient asyncHttpClient = new AsyncHttpClient(true, 80, 443);
    asyncHttpClient.post(null, "https://pay.service.example/payment/api/chargecatelist", com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true), responseHandler);
  }

  @Override
  public final void onPayError(String out_trade_no, String type, String error_message, int paySeq) {
    // Reported with false and -1, the same values PayChargeApi uses.
    super.reportPayFailure(out_trade_no, type, error_message, paySeq, false, -1);
  }

  @Override
  public final void onPayResult(String result, int paySeq) {
    RequestParams params;
    // paySeq 1 polls the order status and paySeq 3 calls notifyTenpaySuccess. Both send the result
    // as orderno, and other values do nothing.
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

  /**
   * The card code is sent as cardpass. ChargeCardResponseHandler forwards the parsed model
   * whatever its status.
   */
  public final void chargeByCard(String code) {
    final RequestParams params = new RequestParams();
    params.put("cardpass", code);
    final XXBHttpResponseHandler responseHandler =
        new XXBHttpResponseHandler(context, new ChargeCardResponseHandler(this));
    final AsyncHttpClient asyncHttpClient = new AsyncHttpClient(true, 80, 443);
    asyncHttpClient.post(null, "https://pay.service.example/payment/api/charge_card", com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true), responseHandler);
  }

  /**
   * Unlike chargeByCard, the reply is judged by status, and a failure carries the PayCardModel
   * rather than a string.
   */
  public final void chargeMemberByCard(String cardpass, String chargeCateId) {
    final RequestParams params = new RequestParams();
    params.put("cardpass", cardpass);
    params.put("chargeCateId", chargeCateId);
    final XXBHttpResponseHandler responseHandler =
        new XXBHttpResponseHandler(context, new MemberChargeCardResponseHandler(this));
    final AsyncHttpClient asyncHttpClient = new AsyncHttpClient(true, 80, 443);
    asyncHttpClient.post(null, "https://pay.service.example/payment/api/memberChargeCard", com.calsazo.check.AsyncHttpHelper.addCommonParams(params, true), responseHandler);
  }

}
