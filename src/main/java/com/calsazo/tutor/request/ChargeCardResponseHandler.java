/*
 * Turns the reply to a card charge into a PayCardModel and passes it, or the transport error text,
 * to the listener of the RechargeApi that made the request.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.PayCardModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ChargeCardResponseHandler extends AsyncHttpResponseHandler {

  final RechargeApi api;

  ChargeCardResponseHandler(RechargeApi rechargeApi) {
    this.api = rechargeApi;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
    String content = response == null ? "" : new String(response);
    // The parsed model is passed on whatever its status field holds. An empty body makes Gson
    // return null, so the listener may receive null.
    PayCardModel model = new Gson().fromJson(content, PayCardModel.class);
    if (api.listener != null) {
      api.listener.onSuccess(model);
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] response, Throwable err) {
    if (this.api.listener != null) {
      this.api.listener.onFailure(err.toString());
    }
  }
}
