/*
 * Reports the result of RechargeApi.chargeMemberByCard: a PayCardModel with status 0 goes to
 * onSuccess, and any other parsed result goes to onFailure.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.PayCardModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class MemberChargeCardResponseHandler extends AsyncHttpResponseHandler {

  final RechargeApi api;

  MemberChargeCardResponseHandler(RechargeApi rechargeApi) {
    this.api = rechargeApi;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
    String content = response == null ? "" : new String(response);
    PayCardModel payCardModel = new Gson().fromJson(content, PayCardModel.class);
    if (payCardModel != null && payCardModel.status == 0) {
      api.listener.onSuccess(payCardModel);
    } else {
      // Here the failure callback gets the model itself, not a string, so the listener can read
      // its fields. It is null when the body was empty.
      api.listener.onFailure(payCardModel);
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] response, Throwable err) {
    if (this.api.listener != null) {
      this.api.listener.onFailure(err.toString());
    }
  }
}
