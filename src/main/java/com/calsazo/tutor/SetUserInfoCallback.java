/*
 * Receives the page's reply to a setUserInfo bridge call and only writes it to the error log
 * through Logger.e.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

/** setUserInfo 回调 */
final class SetUserInfoCallback implements CallBackFunction {
	final JsBridgeActivity activity;

	SetUserInfoCallback(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void onCallBack(String data) {
		Logger.e("setUserInfo onCallBack", data);
	}
}
