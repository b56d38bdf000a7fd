package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.DeleteReplyModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * replyId comes from the request, not the response, and is copied onto the parsed model's topicId
 * before the status is checked.
 */
final class DeleteReplyHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;
	final String replyId;

	DeleteReplyHandler(TopicApi topicApi, String replyId)
	{
		this.api = topicApi;
		this.replyId = replyId;
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		if (this.api.listener != null)
			try
			{
				String responseString = new String(responseBody);
				Gson gson = new Gson();
				DeleteReplyModel deleteReplyModel = gson.fromJson(responseString, DeleteReplyModel.class);
				deleteReplyModel.topicId = this.replyId;
				// A nonzero status is logged and the reply body is passed to onFailure.
				if (deleteReplyModel.status == 0)
					this.api.listener.onSuccess(deleteReplyModel);
				else
				{
					Logger.error(TopicApi.TAG, "status = " + deleteReplyModel.status);
					this.api.listener.onFailure(new JSONObject(responseString));
				}
			}
			catch (Exception e)
			{
				// Parse errors, including one from a null body, are logged and reported as a failure.
				Logger.error(TopicApi.TAG, String.valueOf(e));
				this.api.listener.onFailure(new JSONObject());
			}
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		// A JSON-object error body reaches the listener as is. Other bodies are printed and the
		// listener gets an empty object.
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
				if (this.api.listener != null)
					this.api.listener.onFailure(new JSONObject());
			}
		else if (this.api.listener != null)
			this.api.listener.onFailure(new JSONObject());
	}
}
