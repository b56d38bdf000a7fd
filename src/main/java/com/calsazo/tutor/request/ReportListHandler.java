/*
 * Parses a report-list response into a ReportListModel and passes the model to onSuccess when the
 * body's status is 0 and the model parsed. Otherwise the listener gets the server's msg, or the
 * exception text when the body is not JSON or lacks status or msg. A request failure gives the
 * error text when a listener is set.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.ReportListModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ReportListHandler extends AsyncHttpResponseHandler {
	final UserApi api;

	ReportListHandler(UserApi api) {
		super();
		this.api = api;
	}

	@Override
	public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
		// 把返回的对象转换为ReportListModel对象
		try {
			JSONObject jsObj = new JSONObject(new String(responseBody));
			int status = jsObj.getInt("status");
			ReportListModel model = UserApi.fromJsonOrNull(jsObj.toString(), ReportListModel.class);

			if (status == 0 && null != model) {
				api.listener.onSuccess(model);
			} else {
				api.listener.onFailure(jsObj.getString("msg"));
			}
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
