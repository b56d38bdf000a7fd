/*
 * Bridge handler that lets page scripts write to the app log: it reads name and log from the JSON
 * payload, logs them under the JSBridge tag, then answers the caller.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/** H5 日志输出 */
final class JsLogHandler implements BridgeHandler {
	@SuppressWarnings("unused")
	final JsBridgeActivity activity;

	JsLogHandler(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void handler(String data,
			CallBackFunction function) {
		try {
			// If either key is missing, the JSONException is caught and nothing is logged, but the
			// reply below still goes out with the payload echoed.
			JSONObject json = new JSONObject(data);
			Logger.e(
					"JSBridge",
					"name : " + json.getString("name") + ", log : "
							+ json.getString("log"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		function.onCallBack("log response data from Java "
				+ data);
	}
}
