/*
 * Delivers a TopicClassModel to the TopicApi listener when the response status is 0. A nonzero
 * status or a parse error is only logged, so the listener hears nothing in those cases. An error
 * response reaches onFailure only if its body is a JSON object.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.TopicClassModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class TopicClassHandler extends AsyncHttpResponseHandler
{
	final TopicApi api;

	TopicClassHandler(TopicApi topicApi)
	{
		this.api = topicApi;
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		if (this.api.listener != null)
		{
			try
			{
				String responseString = new String(responseBody);

				Gson gson = new Gson();
				TopicClassModel topicClassModel = gson.fromJson(responseString, TopicClassModel.class);

				// An empty body parses to null and a null body fails in new String; both throw
				// into the catch and are only logged.
				if (topicClassModel.status == 0)
					this.api.listener.onSuccess(topicClassModel);
				else
					Logger.error(TopicApi.TAG, "status = " + topicClassModel.status);
			}
			catch (Exception e)
			{
				Logger.error(TopicApi.TAG, String.valueOf(e));
			}
		}
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		if (responseBody != null)
			try
			{
				JSONObject resJson = new JSONObject(new String(responseBody));
				if (this.api.listener != null)
					this.api.listener.onFailure(resJson);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
	}
}
