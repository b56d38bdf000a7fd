/*
 * Parses a teacher-images response into TeacherImagesModel. With a listener set, status 0 goes to
 * onSuccess and any other status is toasted using the server's msg. Transport failures report a
 * string-resource message, and parse errors report a fixed message.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.TeacherImagesModel;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class TeacherImagesHandler extends AsyncHttpResponseHandler
{
  final TeacherRequest owner;

  TeacherImagesHandler(TeacherRequest teacherRequest)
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
    try
    {
      TeacherImagesModel teacherImagesModel = new Gson().fromJson(json, TeacherImagesModel.class);
      if (owner.listener != null)
      {
        // A null model, as from an empty body, throws when status is read and is reported by the
        // catch as a parse error.
        if (teacherImagesModel.status == 0)
          owner.listener.onSuccess(teacherImagesModel);
        else
          ViewUtils.showToast(owner.context, teacherImagesModel.msg);
      }
      else
      {
        owner.listener.onFailure("解析错误");
      }
    }
    catch (Exception e)
    {
      if (owner.listener != null)
        owner.listener.onFailure("解析错误");
      e.printStackTrace();
    }
  }
}
