package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh for the friend lists (FindFriendFragment) and a friend's exercise books
 * (FriendLearnFragment). Pulling down reloads page 1; pulling up asks for the page after the last
 * one loaded. Exactly one of the two fragments is set.
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final FindFriendFragment findFragment;
	final FriendLearnFragment learnFragment;

	RefreshListener(FindFriendFragment fragment) {
		this.findFragment = fragment;
		this.learnFragment = null;
	}

	RefreshListener(FriendLearnFragment fragment) {
		this.findFragment = null;
		this.learnFragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (learnFragment != null) {
			learnFragment.pageIndex = 1;
			learnFragment.loadExercises(learnFragment.friendId, "1", "10");
			return;
		}
		findFragment.pageIndex = 1;
		// The nearby list pages by sinceId and distance, which restart from their first values.
		findFragment.sinceId = "0";
		findFragment.distance = "10000";
		loadFindPage();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (learnFragment != null) {
			learnFragment.loadExercises(learnFragment.friendId, learnFragment.pageIndex + "", "10");
			return;
		}
		loadFindPage();
	}

	/**
	 * Loads findFragment.pageIndex of the list its listType shows.
	 */
	private void loadFindPage() {
		switch (findFragment.listType) {
			case 0:
				findFragment.loadWhoAdd("" + findFragment.pageIndex);
				break;
			case 1:
				findFragment.loadSupportList("" + findFragment.pageIndex);
				break;
			case 2:
				findFragment.loadNearby(findFragment.longitude, findFragment.latitude, findFragment.sinceId, findFragment.distance, "" + findFragment.genderFilter);
				break;
			case 3:
				findFragment.loadRank("" + findFragment.pageIndex);
				break;
			default:
				break;
		}
	}
}
