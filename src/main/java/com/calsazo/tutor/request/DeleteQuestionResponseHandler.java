/*
 * Handles the reply to QuestionApi.deleteQuestion. It parses the body into a DeletePAModel and
 * attaches the image ids from the request, so the listener knows which items the result is about.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.DeletePAModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class DeleteQuestionResponseHandler extends AsyncHttpResponseHandler {

  final QuestionApi api;
  /**
   * The exact image_ids value that was posted, copied into the model before it is reported.
   */
  final String imageIds;

  DeleteQuestionResponseHandler(QuestionApi questionApi, String imageIds) {
    this.api = questionApi;
    this.imageIds = imageIds;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String content = responseBody == null ? "" : new String(responseBody);
    if (api.listener != null) {
      try {
        DeletePAModel deletePAModel = new Gson().fromJson(content, DeletePAModel.class);
        // The ids are written before the status check but reach the listener only with a status 0
        // result. An empty body makes fromJson return null, so this line throws and the catch
        // reports the exception text.
        deletePAModel.imageId = imageIds;
        if (deletePAModel.status == 0) api.listener.onSuccess(deletePAModel);
        else {
          Logger.error(QuestionApi.TAG, "status = " + deletePAModel.status);
          api.listener.onFailure("status = " + deletePAModel.status);
        }
      } catch (Exception e) {
        Logger.error(QuestionApi.TAG, String.valueOf(e));
        api.listener.onFailure(String.valueOf(e));
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    Logger.info(QuestionApi.TAG, error.toString());
    if (api.listener != null) {
      api.listener.onFailure(error.toString());
    }
  }
}
