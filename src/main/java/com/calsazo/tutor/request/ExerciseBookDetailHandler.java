/*
 * Parses an exercise-book detail response into ExerciseBookDetailModel and reports it to the
 * TeacherRequest listener only when the server status is 0. Any other status is shown as a toast
 * with the server's msg instead of a listener call. Network failures report a string-resource
 * message, and parse failures report a fixed message.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.ExerciseBookDetailModel;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ExerciseBookDetailHandler extends AsyncHttpResponseHandler
{
  final TeacherRequest owner;

  ExerciseBookDetailHandler(TeacherRequest teacherRequest)
  {
    owner = teacherRequest;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    if (owner.listener != null)
      owner.listener.onFailure(owner.context.getResources().getString(R.string.network_request_error));
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    String json = "";
    if (responseBody == null)
    {
      json = "";
    }
    else
    {
      json = new String(responseBody);
    }
    Gson gson = new Gson();
    try
    {
      // Any exception here is caught below and reported with the fixed message, including the one
      // raised when a null model from an empty body has its status read.
      ExerciseBookDetailModel exerciseBookDetailModel = gson.fromJson(json, ExerciseBookDetailModel.class);
      // With no listener set, the response is parsed but nothing is shown or reported.
      if (owner.listener != null)
        if (exerciseBookDetailModel.status == 0)
          owner.listener.onSuccess(exerciseBookDetailModel);
        else
          ViewUtils.showToast(owner.context, exerciseBookDetailModel.msg);
    }catch (Exception e) {
        if (owner.listener != null)
        {
          owner.listener.onFailure("解析错误");
        }
        e.printStackTrace();
    }
  }
}
