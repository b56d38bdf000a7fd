/*
 * Handles the reply to QuestionApi.removeQuestion. It reads only the status field of the JSON body
 * and reports either success with a null payload or failure to the api's listener.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class DeleteImageResponseHandler extends AsyncHttpResponseHandler {

  final QuestionApi api;

  DeleteImageResponseHandler(QuestionApi questionApi) {
    this.api = questionApi;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String content = responseBody == null ? "" : new String(responseBody);
    if (api.listener != null) {
      try {
        // Status 0 means the delete succeeded. An empty or non-JSON body, or a missing status key,
        // throws here, and the catch turns that into onFailure with the exception text.
        if (new JSONObject(content).getInt("status") == 0) {
          api.listener.onSuccess(null);
        } else {
          api.listener.onFailure(content);
        }
      } catch (Exception e) {
        Logger.error(QuestionApi.TAG, String.valueOf(e));
        api.listener.onFailure(String.valueOf(e));
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    // Transport failures are logged at info level before the listener is told.
    Logger.info(QuestionApi.TAG, error.toString());
    if (api.listener != null) {
      api.listener.onFailure(error.toString());
    }
  }
}
