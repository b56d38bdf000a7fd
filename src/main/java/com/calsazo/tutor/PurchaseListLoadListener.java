package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull on CoursewarePurchaseListFragment's list: the list has nothing more to fetch (it is filled
 * through the fragment's own reply), so the pull is ended at once.
 */
final class PurchaseListLoadListener implements PullToRefreshBase.OnRefreshListener2 {
	final CoursewarePurchaseListFragment fragment;

	PurchaseListLoadListener(CoursewarePurchaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		end(refreshView);
	}

	@Override
	public final void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		end(refreshView);
	}

	private void end(final PullToRefreshBase refreshView) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		});
	}
}
