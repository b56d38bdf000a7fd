package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last exercise book asks for the next page of the friend's books.
 */
final class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final FriendLearnFragment fragment;

	LoadMoreListener(FriendLearnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLastItemVisible() {
		fragment.loadExercises(fragment.friendId, fragment.pageIndex + "", "10");
	}
}
