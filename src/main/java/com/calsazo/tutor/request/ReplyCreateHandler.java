/*
 * Handles the reply to ReplyRequest.createReply, parsing it into CreatePostData and reporting to
 * the request's listener. Status "0" means success; any other parsed reply is handed to onFailure
 * as the object itself.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.CreatePostData;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ReplyCreateHandler extends AsyncHttpResponseHandler {
	final ReplyRequest request;
	ReplyCreateHandler(ReplyRequest request) {
		this.request = request;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = "";
		if (responseBody != null) {
			jsonStr = new String(responseBody);
		}
		if (request.listener != null) {
			try {
				Gson gson = new Gson();
				CreatePostData createData = gson.fromJson(jsonStr, CreatePostData.class);
				if (createData != null && "0".equals(createData.status)) {
					request.listener.onSuccess(createData);
				} else {
					// Passes the parsed object, or null for an empty body, so the caller can read
					// the server's status and message.
					request.listener.onFailure(createData);
				}
			} catch (JsonSyntaxException e) {

				// Malformed JSON passes the exception text instead.
				request.listener.onFailure("" + e);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Transport failures give null with no null check on the listener.
		request.listener.onFailure(null);
	}
}
