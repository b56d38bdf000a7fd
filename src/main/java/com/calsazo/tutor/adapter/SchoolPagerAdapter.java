/*
 * Holds three pages, each a new NewSchoolFragment whose mode equals its page index: 0, 1 or 2.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calsazo.tutor.fragment.NewSchoolFragment;

/**
 * The school tabs (primary, junior, senior): page i is a NewSchoolFragment in mode i.
 */
public final class SchoolPagerAdapter extends FragmentStatePagerAdapter {
	private final Context context;

	public SchoolPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public final Fragment getItem(int position) {
		// Positions outside 0 to 2 get no fragment, matching getCount of 3.
		if (position < 0 || position >= 3) {
			return null;
		}
		NewSchoolFragment fragment = new NewSchoolFragment();
		fragment.setMode(position);
		return fragment;
	}

	@Override
	public final int getCount() {
		return 3;
	}
}
