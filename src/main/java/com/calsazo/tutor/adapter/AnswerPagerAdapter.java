package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import org.json.JSONObject;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsazo.tutor.fragment.AnswerFragment;

/**
 * One answer page per answer of a question: page i is an AnswerFragment holding answers[i]. The
 * fragments are made up front, so getFragment(i) and getItem(i) hand back the same page.
 */
public final class AnswerPagerAdapter extends FragmentPagerAdapter {
	private final AnswerFragment[] fragments;

	public AnswerPagerAdapter(FragmentManager fm, int size, ArrayList<JSONObject> answers) {
		super(fm);
		fragments = new AnswerFragment[Math.max(size, 0)];
		for (int i = 0; i < fragments.length; i++) {
			fragments[i] = AnswerFragment.newInstance();
			fragments[i].setData(answers, i);
		}
	}

	public final AnswerFragment getFragment(int position) {
		return fragments[position];
	}

	@Override
	public final Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public final int getCount() {
		return fragments.length;
	}
}
