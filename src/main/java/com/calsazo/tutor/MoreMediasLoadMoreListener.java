package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Calls the same access$3600 that MoreMediasRefreshListener.b() calls.
 */
final class MoreMediasLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MoreMediasActivity activity;

	MoreMediasLoadMoreListener(MoreMediasActivity paramMoreMediasActivity) {
		this.activity = paramMoreMediasActivity;
	}

	@Override
	public final void onLastItemVisible() {
		MoreMediasActivity.access$3600(this.activity);
	}
}
