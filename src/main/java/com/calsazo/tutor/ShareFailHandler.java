/*
 * Bridge handler the page calls when a request fails: Gson reads the payload into
 * JsRequestFailModel, its dataMsg is shown as a toast, and the payload is echoed back.
 */
package com.calsazo.tutor;


import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.calsazo.tutor.model.JsRequestFailModel;
import com.calsazo.util.ViewUtils;

/** 请求失败提示 */
final class ShareFailHandler implements BridgeHandler {
	final JsBridgeActivity activity;

	ShareFailHandler(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void handler(String data,
			CallBackFunction function) {
		Gson gson = new Gson();
		// There is no catch here, so malformed JSON makes Gson throw out of the handler and no
		// reply is sent.
		JsRequestFailModel failModel = gson.fromJson(data,
				JsRequestFailModel.class);

		ViewUtils.showToast(this.activity.context, failModel.dataMsg);

		function
				.onCallBack("share response data from Java " + data);
	}
}
