/*
 * Reports the outcome of posting a reply to the TopicApi listener. Status 0 passes the parsed
 * CreateReplyModel to onSuccess. Any other status passes null to onFailure and shows the server's
 * msg as a toast, so callers learn only that it failed.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.CreateReplyModel;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CreateReplyHandler extends AsyncHttpResponseHandler {
	final TopicApi api;

	CreateReplyHandler(TopicApi topicApi) {
		api = topicApi;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (api.listener != null) {
			try {
				// new String decodes the body with the platform default charset.
				String responseString = new String(responseBody);
				Gson gson = new Gson();
				CreateReplyModel createReplyModel = gson.fromJson(responseString, CreateReplyModel.class);
				if (createReplyModel.status == 0) {
					if (api.listener != null)
						api.listener.onSuccess(createReplyModel);
				} else {
					api.listener.onFailure(null);
					ViewUtils.showToast(api.context, createReplyModel.msg);
				}
			} catch (Exception e) {
				// Parse errors, including one from a null body, are logged and reported to the
				// listener as a failure.
				Logger.error(TopicApi.TAG, String.valueOf(e));
				if (api.listener != null)
					api.listener.onFailure(null);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// An error body is parsed as a JSONObject and handed over unchanged; a null body produces
		// no callback, and a non-JSON body only prints a stack trace.
		if (responseBody != null)
			try {
				String response = new String(responseBody);
				JSONObject json = new JSONObject(response);
				if (api.listener != null)
					api.listener.onFailure(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
}
