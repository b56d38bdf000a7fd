/*
 * Parses the recharge option list requested by RechargeApi.fetchChargeCategories and reports it to
 * that api's listener.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.RechargeOptionListModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ChargeCateResponseHandler extends AsyncHttpResponseHandler {

  final RechargeApi api;

  ChargeCateResponseHandler(RechargeApi rechargeApi) {
    this.api = rechargeApi;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
    String content = response == null ? "" : new String(response);
    RechargeOptionListModel model =
        new Gson().fromJson(content, RechargeOptionListModel.class);
    if (this.api.listener != null) {
      // Only status 0 counts as success. A null model from an empty body, or any other status,
      // sends the raw response text to onFailure so the listener can read the server's message.
      if (model != null && model.status == 0) this.api.listener.onSuccess(model);
      else this.api.listener.onFailure(content);
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] response, Throwable err) {
    if (this.api.listener != null) {
      this.api.listener.onFailure(err.toString());
    }
  }
}
