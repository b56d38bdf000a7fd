/*
 * Reports the outcome of creating a post to the TopicApi listener. A success body is parsed into a
 * CreatePostModel, which goes to onSuccess when its status is 0 and to onFailure otherwise. An
 * error body is parsed as a plain JSONObject instead, and nothing is delivered while the listener
 * is null.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.CreatePostModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CreatePostHandler extends AsyncHttpResponseHandler {

	final TopicApi api;

	CreatePostHandler(TopicApi topicApi) {
		this.api = topicApi;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (this.api.listener != null) {
			try {
				String responseString = new String(responseBody);
				Gson gson = new Gson();
				CreatePostModel createPostModel = gson.fromJson(responseString, CreatePostModel.class);
				if (createPostModel.status == 0)
					this.api.listener.onSuccess(createPostModel);
				else {
					this.api.listener.onFailure(createPostModel);
				}
			} catch (Exception e) {
				// A parse error, including one from a null body, is logged and reported to the
				// listener as a failure with an empty object.
				Logger.error(TopicApi.TAG, String.valueOf(e));
				this.api.listener.onFailure(new JSONObject());
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Only an error body that parses as a JSON object reaches the listener; a null or non-JSON
		// body ends without any callback.
		if (responseBody != null)
			try {
				String response = new String(responseBody);
				JSONObject json = new JSONObject(response);
				if (this.api.listener != null)
					this.api.listener.onFailure(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
}
