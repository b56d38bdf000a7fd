/*
 * Holds two pages, each a new fragment made on request by position, and getItem returns null for
 * any other position.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calsazo.tutor.fragment.ExerciseSubjectFragment;
import com.calsazo.tutor.fragment.MyCollectionFragment;

/**
 * The two tabs of 讲解宝典: exercise books by subject (习题集) and the collected specials (专题收藏).
 */
public final class KnowledgePagerAdapter extends FragmentStatePagerAdapter {
	private final Context context;

	public KnowledgePagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public final Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new ExerciseSubjectFragment();
			case 1:
				return new MyCollectionFragment();
			default:
				// Not reached while getCount is 2.
				return null;
		}
	}

	@Override
	public final int getCount() {
		return 2;
	}
}
