/*
 * Builds the friend page's tabs on demand. Pages 0 and 2 read friendId from the activity each time
 * they are made, and page 1 needs no setup.
 */
package com.calsazo.tutor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calsazo.tutor.CircleFragment;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.fragment.FriendLearnFragment;
import com.calsazo.tutor.fragment.LearnCircleDynamicFragment;

/**
 * The three tabs of a friend's page: the friend's feed (动态), the friend's exercise books (学习)
 * and the friend's posts in the learning circle (逛逛).
 */
public final class FriendDetailPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * getItem reads friendId from this activity, so it must be set before the pager first asks for
	 * page 0 or 2.
	 */
	private final FriendDetailNewActivity activity;

	public FriendDetailPagerAdapter(FragmentManager fm, FriendDetailNewActivity activity) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
		switch (position) {
			case 0:
				// Each call makes and configures a new fragment, so a page the pager recreates
				// gets the same settings.
				LearnCircleDynamicFragment feed = new LearnCircleDynamicFragment();
				feed.setMode(7);
				feed.setTargetId(activity.friendId);
				return feed;
			case 1:
				return new FriendLearnFragment();
			case 2:
				CircleFragment posts = new CircleFragment();
				posts.setMineMode(1);
				posts.setListType(2);
				posts.setRefreshing(false);
				// The circle list gets the friend's id as its keyword.
				posts.setKeyword(activity.friendId);
				return posts;
			default:
				// Not reached while position stays below getCount's 3.
				return null;
		}
	}

	@Override
	public final int getCount() {
		return 3;
	}
}
