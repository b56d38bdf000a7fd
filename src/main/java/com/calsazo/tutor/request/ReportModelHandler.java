package com.calsazo.tutor.request;

import com.calsazo.tutor.model.ReportListModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike ReportListHandler, status is never inspected.
 */
final class ReportModelHandler extends AsyncHttpResponseHandler {
	final UserApi api;

	ReportModelHandler(UserApi api) {
		super();
		this.api = api;
	}

	@Override
	public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
		try {
			// Parsing into a JSONObject first sends a non-JSON body to onFailure with the
			// exception text. Whatever fromJsonOrNull then returns goes to onSuccess.
			JSONObject jsObj = new JSONObject(new String(responseBody));
			ReportListModel model = UserApi.fromJsonOrNull(jsObj.toString(), ReportListModel.class);

			api.listener.onSuccess(model);
		} catch (JSONException e) {
			Logger.log("AuthAPI", String.valueOf(e));
			api.listener.onFailure(e.toString());
		}
	}

	@Override
	public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
		if (api.listener != null) {
			api.listener.onFailure(error.toString());
		}
	}
}
