package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.i;

/**
 * Calls the same access$3600 that MoreMediasRefreshListener.b() calls.
 */
final class MoreMediasLoadMoreListener implements i {
	final MoreMediasActivity activity;

	MoreMediasLoadMoreListener(MoreMediasActivity paramMoreMediasActivity) {
		this.activity = paramMoreMediasActivity;
	}

	@Override
	public final void a() {
		MoreMediasActivity.access$3600(this.activity);
	}
}
