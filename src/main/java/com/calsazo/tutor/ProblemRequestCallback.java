/*
 * Both reply paths set canPay back to true before anything else, then show a message only when
 * there is one to show.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

import org.json.JSONObject;

/**
 * Reply to ResultActivity's problem-detail request: paying is allowed again; a refused request
 * shows the server's message.
 */
final class ProblemRequestCallback implements ApiListener {
	final ResultActivity activity;

	ProblemRequestCallback(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object data) {
		activity.canPay = true;
		if (data instanceof JSONObject) {
			JSONObject json = (JSONObject) data;
			// A missing status counts as 0, success. Any other value shows msg, which is an empty
			// string when absent.
			if (json.optInt("status", 0) != 0) {
				ViewUtils.showToast(activity, json.optString("msg"));
			}
		}
	}

	@Override
	public final void onFailure(Object data) {
		activity.canPay = true;
		if (data instanceof String) {
			ViewUtils.showToast(activity, (String) data);
		}
	}
}
