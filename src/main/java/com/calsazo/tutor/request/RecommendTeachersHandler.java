/*
 * Fetches recommended teachers by checking the "status" field first. For status 0 it maps the body
 * into RecommendTeachers marked with the request's isUpdate flag. Every failure, including a
 * non-zero status and a transport error, passes the HTTP status code to the listener rather than a
 * message or body.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.RecommendTeachers;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RecommendTeachersHandler extends AsyncHttpResponseHandler
{
  final TeacherRequest owner;
  final boolean isUpdate;

  RecommendTeachersHandler(TeacherRequest teacherRequest, boolean isUpdate)
  {
    this.owner = teacherRequest;
    this.isUpdate = isUpdate;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    if (responseBody != null)
      try
      {
        // The parsed object is discarded: both branches report the same status code, so parsing
        // only decides whether a stack trace is printed.
        new JSONObject(new String(responseBody));
        owner.listener.onFailure(statusCode);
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
	String resJsonStr = "";  
    if (responseBody == null)
    { 
       resJsonStr = "";
    }else{
    	resJsonStr = new String(responseBody);
    }
    try
    {
      // A body without a numeric "status" throws JSONException and is reported like a failed
      // request; an empty body on a 200 reply, for example, gives onFailure(200).
      int status = new JSONObject(resJsonStr).getInt("status");
      Gson gson = new Gson();
      if (status == 0)
      {
    	RecommendTeachers  recommendTeachers = gson.fromJson(resJsonStr, RecommendTeachers.class);
        recommendTeachers.isUpdate = this.isUpdate;
        owner.listener.onSuccess(recommendTeachers);
      }
      else
      {
        // statusCode here is the HTTP success code, not the server's status value.
        owner.listener.onFailure(statusCode);
      }
    }
    catch (JSONException | JsonSyntaxException e)
    {
      owner.listener.onFailure(statusCode);
      e.printStackTrace();
    }
  }
}
