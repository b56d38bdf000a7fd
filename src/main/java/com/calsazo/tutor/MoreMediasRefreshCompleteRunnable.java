package com.calsazo.tutor;

/**
 * Ends MoreMediasActivity's pull-to-refresh when there was nothing to load.
 */
final class MoreMediasRefreshCompleteRunnable implements Runnable {
	final MoreMediasActivity activity;

	MoreMediasRefreshCompleteRunnable(MoreMediasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.onRefreshComplete();
	}
}
