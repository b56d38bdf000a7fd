/*
 * Parses the help request's reply body into a BaseModel with Gson and calls onHelpSent for status
 * 0; any other status, an unreadable body or a transport failure calls onHelpFailed with the
 * server's msg or null. Nothing is done when the activity is already finishing.
 */
package com.calsazo.tutor;

import com.google.gson.Gson;
import com.calsazo.tutor.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply to SendHelpActivity's help request: status 0 is sent, anything else shows the server's msg.
 */
final class SendHelpResponseHandler extends AsyncHttpResponseHandler {
	final SendHelpActivity activity;

	SendHelpResponseHandler(SendHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (activity.isFinishing()) {
			return;
		}
		BaseModel model = null;
		try {
			// A null body is parsed as "", for which Gson returns null, so it ends in
			// onHelpFailed(null) and the generic failure toast.
			model = new Gson().fromJson(responseBody == null ? "" : new String(responseBody), BaseModel.class);
		} catch (Exception e) {
			model = null;
		}
		if (model != null && model.status == 0) {
			activity.onHelpSent();
		} else {
			activity.onHelpFailed(model == null ? null : model.msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (!activity.isFinishing()) {
			activity.onHelpFailed(null);
		}
	}
}
