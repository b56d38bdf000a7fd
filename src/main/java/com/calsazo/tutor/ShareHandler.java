/*
 * Bridge handler for the page's share request. It parses the JSON payload with Gson into
 * JsShareModel and replies with a string that echoes the payload.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.calsazo.tutor.model.JsShareModel;

/** 分享 */
final class ShareHandler implements BridgeHandler {
	final JsBridgeActivity activity;

	ShareHandler(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void handler(String data,
			CallBackFunction function) {

		Gson gson = new Gson();
		// Malformed JSON makes Gson throw here, and the reply below is then never sent.
		@SuppressWarnings("unused")
		JsShareModel jsShareModel = gson.fromJson(data,
				JsShareModel.class);

		function
				.onCallBack("share response data from Java " + data);
	}
}
