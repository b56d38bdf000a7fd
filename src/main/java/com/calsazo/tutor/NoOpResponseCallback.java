/*
 * Bridge callback with an empty onCallBack, so any reply string from the page is discarded.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.CallBackFunction;

final class NoOpResponseCallback implements CallBackFunction {

	final JsBridgeActivity activity;

	NoOpResponseCallback(JsBridgeActivity jsBridgeActivity) {
		this.activity = jsBridgeActivity;
	}

	@Override
	public final void onCallBack(String data) {
	}
}
