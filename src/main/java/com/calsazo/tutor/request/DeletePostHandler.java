/*
 * Reports a post deletion to the TopicApi listener. The parsed DeletePostModel is stamped with the
 * topicId given at construction, so the listener learns which post was meant even though that id
 * is not read from the response. Status 0 goes to onSuccess.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.DeletePostModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class DeletePostHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;
	final String topicId;

	DeletePostHandler(TopicApi topicApi, String topicId)
	{
		this.api = topicApi;
		this.topicId = topicId;
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		if (this.api.listener != null)
			try
			{
				String responseString = new String(responseBody);
				Gson gson = new Gson();
				DeletePostModel deletePostModel = gson.fromJson(responseString, DeletePostModel.class);
				// An empty body parses to null, so this assignment throws and the catch below
				// handles it.
				deletePostModel.topicId = this.topicId;
				// A nonzero status is logged and the response body is passed to the listener's
				// onFailure.
				if (deletePostModel.status == 0)
					this.api.listener.onSuccess(deletePostModel);
				else
				{
					Logger.error(TopicApi.TAG, "status = " + deletePostModel.status);
					this.api.listener.onFailure(new JSONObject(responseString));
				}
			}
			catch (Exception e)
			{
				// Any exception here, including a JSONException from building the failure object,
				// is only logged and the listener is not called.
				Logger.error(TopicApi.TAG, String.valueOf(e));
			}
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		if (responseBody != null)
			try
			{
				String response = new String(responseBody);
				JSONObject json = new JSONObject(response);
				if (this.api.listener != null)
					this.api.listener.onFailure(json);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
	}
}
