package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TeacherLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TeacherFragment fragment;

	TeacherLoadMoreListener(TeacherFragment teacherFragment) {
		fragment = teacherFragment;
	}

	/**
	 * Same reloadData call as TeacherRefreshListener.onPullUpToRefresh, with no network or loading check.
	 */
	@Override
	public final void onLastItemVisible() {
		fragment.reloadData();
	}
}
