package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Calls the same requestMedias that MoreMediasRefreshListener calls on a pull up.
 */
final class MoreMediasLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MoreMediasActivity activity;

	MoreMediasLoadMoreListener(MoreMediasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		this.activity.requestMedias();
	}
}
