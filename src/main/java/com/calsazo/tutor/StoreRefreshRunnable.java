package com.calsazo.tutor;

/**
 * Posted by HomeActivity when a push says the store's data changed: the live store reloads.
 */
final class StoreRefreshRunnable implements Runnable {
	final StoreActivity activity;

	StoreRefreshRunnable(StoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runRefresh();
	}
}
