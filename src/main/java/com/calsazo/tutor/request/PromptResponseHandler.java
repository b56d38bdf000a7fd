/*
 * Takes the reply to QuestionApi.fetchPrompt and gives the listener a NewMsgStatusModel when its
 * status is 0.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.NewMsgStatusModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class PromptResponseHandler extends AsyncHttpResponseHandler {

  final QuestionApi api;

  PromptResponseHandler(QuestionApi questionApi) {
    this.api = questionApi;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String json = responseBody == null ? "" : new String(responseBody);
    if (api.listener != null) {
      try {
        NewMsgStatusModel statusModel = new Gson().fromJson(json, NewMsgStatusModel.class);
        // Every failure path calls onFailure with null, so the listener gets no reason text. This
        // covers a null model from an empty body, a non-zero status and malformed JSON.
        if (statusModel != null && statusModel.status == 0) {
          api.listener.onSuccess(statusModel);
        } else {
          api.listener.onFailure(null);
        }
      } catch (JsonSyntaxException e) {
        api.listener.onFailure(null);
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    api.listener.onFailure(null);
  }
}
