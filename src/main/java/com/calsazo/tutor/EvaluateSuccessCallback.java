/*
 * Receives the page's reply to an evaluateSuccess bridge call and only writes the reply string to
 * the error log through Logger.e.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

/** 评价成功回调 */

final class EvaluateSuccessCallback implements CallBackFunction {
	final JsBridgeActivity activity;

	EvaluateSuccessCallback(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void onCallBack(String data) {
		Logger.e("evaluateSuccess onCallBack", data);
	}
}
