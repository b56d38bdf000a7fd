/*
 * Ends the pull-to-refresh state of the MoreMediasActivity list, which it reaches through the
 * given refresh listener's activity.
 */
package com.calsazo.tutor;

final class DelayedRefreshStopRunnable implements Runnable {
	final MoreMediasRefreshListener refreshListener;

	DelayedRefreshStopRunnable(MoreMediasRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public final void run() {
		this.refreshListener.activity.listView.onRefreshComplete();
	}
}
