/*
 * Handles a teacher request, dismissing the loading dialog before anything else on both paths.
 * Status 0 becomes a RequestTeacherModel for onSuccess, and a non-zero status is reported as that
 * number. An unreadable body is reported as the HTTP code. A transport failure reports the parsed
 * JSON error body or, when it does not parse, the HTTP code.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.RequestTeacherModel;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RequestTeacherHandler extends AsyncHttpResponseHandler
{
  final TeacherRequest owner;
  /**
   * The dialog shown while the request runs; both callbacks close it.
   */
  final LoadingDialog dialog;
  
  RequestTeacherHandler(TeacherRequest teacherRequest, LoadingDialog loadingDialog)
  {
	this.owner = teacherRequest;
    this.dialog=loadingDialog;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    dialog.dismiss();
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
    dialog.dismiss();
    
    String resJsonStr = "";
    if (responseBody == null)
    	resJsonStr = "";
    else
    { 	  
    	 resJsonStr = new String(responseBody);
    }
    try
    { 
      // Reading status before mapping keeps Gson from building a model out of an error reply.
      int status = new JSONObject(resJsonStr).getInt("status");
      if (status == 0)
      {
    	RequestTeacherModel requestTeacherModel = new Gson().fromJson(resJsonStr, RequestTeacherModel.class);
        owner.listener.onSuccess(requestTeacherModel);
      }
      else
      {
    	  // The server's status value is sent, whereas the catch below sends the HTTP code, so the
    	  // listener receives the same int type for two different meanings.
    	  owner.listener.onFailure(status);
      }
    }
    catch (JSONException e)
    {
      owner.listener.onFailure(statusCode);
      e.printStackTrace();
    }
  }
}
