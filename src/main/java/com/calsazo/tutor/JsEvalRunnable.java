package com.calsazo.tutor;

/**
 * Runs a piece of JavaScript handed over by the store page in the live StoreActivity's page.
 */
final class JsEvalRunnable implements Runnable {
	final String js;

	JsEvalRunnable(String js) {
		this.js = js;
	}

	@Override
	public final void run() {
		StoreActivity activity = StoreActivity.getInstance();
		if (activity != null) {
			activity.sendJavascript(js);
		}
	}
}
