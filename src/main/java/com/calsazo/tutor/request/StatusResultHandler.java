package com.calsazo.tutor.request;

import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ClassName: StatusResultHandler 
 * @Description: 根据响应结果是否为0，将结果转发给外层处理方法
 *  
 */
final class StatusResultHandler extends AsyncHttpResponseHandler {
	/**
	 * Every handler in this package reports through api.listener; this one passes the raw body
	 * text on both success and failure.
	 */
	final UserApi api;

	StatusResultHandler(UserApi api) {
		super();
		this.api = api;
	}

	@Override
	public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
		// A null body becomes an empty string, which fails JSON parsing and ends in the catch
		// below, which reports it as a failure.
		String result = responseBody == null ? "" : new String(responseBody);

		String status = "";
		try {
			JSONObject json = new JSONObject(result);
			status = json.getInt("status") + "";

			// Only a status of 0 counts as success. Any other number goes to onFailure with the
			// same raw body.
			if (status.equals("0")) {
				// 成功
				if (api.listener != null) {
					api.listener.onSuccess(result.toString());
				}

			} else {
				// 失败的 统一处理
				if (api.listener != null) {
					api.listener.onFailure(result.toString());
				}
			}

		} catch (JSONException e) {
			// 把字符串转换成 jsonobject 失败
			e.printStackTrace();
			if (api.listener != null) {
				api.listener.onFailure(result);
			}
		}
	}

	@Override
	public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
		Logger.e("AuthAPI", "获取url失败");

		String result = responseBody == null ? "" : new String(responseBody);
		if (api.listener != null) {
			api.listener.onFailure(result.toString());
		}
	}
}
