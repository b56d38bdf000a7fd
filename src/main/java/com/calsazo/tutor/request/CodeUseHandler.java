/*
 * Turns a code-use response into a listener callback. A body whose status is 0 and that
 * fromJsonOrNull maps to a CodeUseModel yields that model's result. Any other body yields the
 * server's msg, or the exception text when parsing fails.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.CodeUseModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CodeUseHandler extends AsyncHttpResponseHandler {
	final UserApi api;

	CodeUseHandler(UserApi api) {
		super();
		this.api = api;
	}

	@Override
	public final void onSuccess(int httpStatus, Header[] headers,
			byte[] responseBody) {
		try {
			JSONObject jsObj = new JSONObject(new String(responseBody));
			int status = jsObj.getInt("status");
			// jsObj is re-serialised before mapping. A null model takes the failure branch even
			// when status is 0.
			CodeUseModel model = UserApi.fromJsonOrNull(jsObj.toString(),
					CodeUseModel.class);

			if (status == 0 && null != model) {
				CodeUseModel.code_result result = model.result;
				api.listener.onSuccess(result);
			} else {
				// getString throws when msg is absent, so that case lands in the catch and reports
				// the exception text instead.
				api.listener.onFailure(jsObj.getString("msg"));
			}
		} catch (JSONException e) {
			Logger.log("AuthAPI", String.valueOf(e));
			api.listener.onFailure(e.toString());
		}
	}

	@Override
	public final void onFailure(int httpStatus, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Transport failures and error statuses report the Throwable's text, but only when a
		// listener is set.
		if (api.listener != null) {
			api.listener.onFailure(error.toString());
		}
	}
}
