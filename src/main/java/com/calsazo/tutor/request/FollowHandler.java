/*
 * Handles the follow response by first reading the "status" field with org.json. Only for status 0
 * does it map the body with Gson into FollowModel, setting isFollow from the followType the
 * request was made with. A bad status, bad JSON or a mapping failure each call the listener's
 * onFailure with null. A transport failure forwards the error body as a JSONObject when it parses.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.FollowModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class FollowHandler extends AsyncHttpResponseHandler
{
  final TeacherRequest owner;
  /**
   * A followType of 1 yields isFollow true; any other value yields false.
   */
  final int followType;

  FollowHandler(TeacherRequest teacherRequest, int followType)
  {
    this.owner = teacherRequest;
    this.followType = followType;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    if (responseBody != null)
      try
      {
        JSONObject jsonObject = new JSONObject(new String(responseBody));
        if (owner.listener != null)
          owner.listener.onFailure(jsonObject);
      }
      catch (JSONException e)
      {
        owner.listener.onFailure(null);
        e.printStackTrace();
      }
    else
      owner.listener.onFailure(null);
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
	  // The body is parsed twice, first as a JSONObject to read status and then by Gson, so the
	  // model is built only once status is known to be 0.
	  String json = "";
	  int status;
	  try
	  {
	    if (responseBody == null)
	    {
	      json = "";
	    }
	    else
	    {
	      json = new String(responseBody);
	    }
		JSONObject jsonObject = new JSONObject(json);
	    // getInt throws JSONException when "status" is missing or not numeric, and that takes the
	    // same null-failure path as malformed JSON.
	    status = jsonObject.getInt("status");
	  }catch (JSONException e) {
		    owner.listener.onFailure(null);
		    e.printStackTrace();
		    return;
		  }
	  if (owner.listener != null)
      {
        if (status == 0)
        {
          try
          {
            FollowModel followModel = new Gson().fromJson(json, FollowModel.class);
            followModel.isFollow = this.followType == 1;
            owner.listener.onSuccess(followModel);
          }
          catch (Exception e)
          {
            owner.listener.onFailure(null);
            e.printStackTrace();
          }
        }
        else
        {
          owner.listener.onFailure(null);
        }
      }
  }
}
