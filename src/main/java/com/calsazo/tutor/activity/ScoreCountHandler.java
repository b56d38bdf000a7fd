package com.calsazo.tutor.activity;

import com.calsazo.tutor.request.ApiListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to AnswerEarnScoresActivity's message count request: a status 0 reply goes to the
 * listener as a JSONObject, anything else is a failure.
 */
final class ScoreCountHandler extends AsyncHttpResponseHandler {
	final ApiListener listener;

	ScoreCountHandler(ApiListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject json = new JSONObject(responseBody == null ? "" : new String(responseBody));
			if (json.optInt("status", -1) == 0) {
				listener.onSuccess(json);
			} else {
				listener.onFailure(json);
			}
		} catch (JSONException e) {
			listener.onFailure(null);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		listener.onFailure(null);
	}
}
