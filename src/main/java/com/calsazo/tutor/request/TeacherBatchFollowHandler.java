/*
 * Handles a batch-follow request. onSuccess reads the "status" field and, only when it is 0, maps
 * the same text with Gson into TeacherBatchFollowModel for the listener. Non-zero statuses and
 * transport failures with a JSON body both hand the listener the raw JSONObject. Bodies that are
 * not JSON are reported as the HTTP status code.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.TeacherBatchFollowModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class TeacherBatchFollowHandler extends AsyncHttpResponseHandler
{
  final TeacherRequest owner;

  TeacherBatchFollowHandler(TeacherRequest teacherRequest)
  {
    owner = teacherRequest;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    if (responseBody != null)
      try
      {
        JSONObject jsonObject = new JSONObject(new String(responseBody));
        owner.listener.onFailure(jsonObject);
      }
      catch (JSONException e)
      {
        owner.listener.onFailure(statusCode);
        e.printStackTrace();
      }
    else
      owner.listener.onFailure(statusCode);
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    String jsonStr = "";
    if (responseBody == null)
    	jsonStr = "";
    else
    	jsonStr = new String(responseBody);
    try
    {
      
      JSONObject jsonObject = new JSONObject(jsonStr);
      int status = jsonObject.getInt("status");
      // A non-zero status reaches the listener as a failure with the JSON body.
      if (status != 0)
      {
        owner.listener.onFailure(jsonObject);
        return;
      }
    }
    catch (JSONException e)
    {
      owner.listener.onFailure(statusCode);
      e.printStackTrace();
      // Returning here keeps the Gson mapping below from running on text already known not to be a
      // JSON object.
      return;
    }
    // Reached only when status was 0; the body is parsed a second time, now into the typed model.
    TeacherBatchFollowModel teacherBatchFollowModel = new Gson().fromJson(jsonStr, TeacherBatchFollowModel.class);
    owner.listener.onSuccess(teacherBatchFollowModel);
  }
}
