/*
 * Reports the outcome of PayApi.reportPayFailure. A body that Gson maps to a BaseModel with status
 * 0 goes to onSuccess as that model. Any other status sends the raw response bytes to onFailure,
 * and a failed request sends the error text. Without a listener, nothing is reported.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class PayFailedHandler extends AsyncHttpResponseHandler {
	final PayApi api;

	PayFailedHandler(PayApi wrapper) {
		super();
		this.api = wrapper;
	}

	@Override
	public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
		String result = responseBody == null ? "" : new String(responseBody);
		Gson gson = new Gson();
		BaseModel model = gson.fromJson(result, BaseModel.class);

		if (api.listener != null) {
			if (model.status == 0) {
				api.listener.onSuccess(model);
			} else {
				api.listener.onFailure(responseBody);
			}
		}
	}

	@Override
	public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
		if (api.listener != null) {
			api.listener.onFailure(error.toString());
		}
	}
}
