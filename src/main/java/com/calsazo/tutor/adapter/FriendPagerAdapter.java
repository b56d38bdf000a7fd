/*
 * Supplies four pager pages. The first three are new FindFriendFragment instances given list types
 * 3, 0 and 1, and the fourth is a MyAddressListFragment. FragmentStatePagerAdapter calls getItem
 * whenever it needs a page, so each call builds a fresh fragment and sets its list type before
 * returning it.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calsazo.tutor.fragment.FindFriendFragment;
import com.calsazo.tutor.fragment.MyAddressListFragment;

public final class FriendPagerAdapter extends FragmentStatePagerAdapter {

	public FriendPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	private Context context;

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;

		// Any position outside 0–3 returns null; getCount keeps the pager within that range.
		switch (position) {
		case 0:
			fragment = new FindFriendFragment();
			((FindFriendFragment) fragment)
					.setListType(3);
			break;
		case 1:
			fragment = new FindFriendFragment();
			((FindFriendFragment) fragment)
					.setListType(0);
			break;
		case 2:
			fragment = new FindFriendFragment();
			((FindFriendFragment) fragment)
					.setListType(1);
			break;
		case 3:
			fragment = new MyAddressListFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 4;
	}

}
