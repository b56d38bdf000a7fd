/*
 * Bridge callback that ignores whatever string the page returns, because its onCallBack body is
 * empty.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.CallBackFunction;

final class NoOpCallback implements CallBackFunction {

	final JsBridgeActivity activity;

	NoOpCallback(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void onCallBack(String data) {
	}
}
