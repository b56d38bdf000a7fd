/*
 * Receives the page's reply to a shareSuccess bridge call and only writes that reply to the error
 * log through Logger.e.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

/** 分享成功回调 */
final class ShareSuccessCallback implements CallBackFunction {
	final JsBridgeActivity activity;

	ShareSuccessCallback(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void onCallBack(String data) {
		Logger.e("shareSuccess onCallBack", data);
	}
}
