/*
 * Checks only that the body is JSON with an integer status. If so, onSuccess gets null whatever
 * the status value is; if not, onFailure gets the exception text. A request failure gives the
 * error text.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ClassName: StatusCheckHandler 
 * @Description: 响应能解析出 status 时回调成功，否则回调失败
 *  
 */
final class StatusCheckHandler extends AsyncHttpResponseHandler {
	final UserApi api;

	StatusCheckHandler(UserApi api) {
		super();
		this.api = api;
	}

	@Override
	public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
		try {
			JSONObject json = new JSONObject(new String(responseBody));
			// The value is discarded; the call serves only to throw when status is missing or not
			// an integer, which routes to the catch.
			json.getInt("status");
			api.listener.onSuccess(null);

		} catch (JSONException e) {
			// 把字符串转换成 jsonobject 失败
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
