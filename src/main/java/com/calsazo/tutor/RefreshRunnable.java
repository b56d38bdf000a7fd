package com.calsazo.tutor;

/**
 * Reloads the store page, so balances and goods are shown afresh.
 */
final class RefreshRunnable implements Runnable {
	final StoreActivity activity;

	RefreshRunnable(StoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadUrl("file:///android_asset/www/mall/mall.html");
	}
}
