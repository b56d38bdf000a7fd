package com.calsazo.tutor.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the teacher's feed down loads its first page again, replacing the items.
 */
final class PullDownListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final DynamicTeacherListActivity activity;

	PullDownListener(DynamicTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.isFirstPage = true;
		activity.loadPage(null);
	}
}
