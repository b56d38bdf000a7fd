/*
 * Ends the pull-to-refresh state of the MoreMediasActivity list view each time it is run.
 */
package com.calsazo.tutor;

final class RefreshStopRunnable implements Runnable {
	final MoreMediasActivity activity;

	RefreshStopRunnable(MoreMediasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.listView.onRefreshComplete();
	}
}
