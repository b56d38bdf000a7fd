/*
 * Builds a two-tab page: the first tab is labelled as the purchased list, and the second tab's
 * label depends on the stored VIP type. TabPageViewRadius gets each tab's content from this
 * fragment, as its FragmentProvider, through createFragment. createFragment builds each child
 * fragment on first request and returns the same instance on later requests.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsazo.tutor.R;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.FragmentProvider;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.TabPageViewRadius;

public class MySubjectBookAndMemberFragement extends FrameFragment implements FragmentProvider {
	private TabPageViewRadius tabView;
	private ViewGroup rootView;
	private MySubjectBookFragement bookFragment;
	private TeacherExerciseBookFragment exerciseFragment;

	@Override
	protected final View createContentView(final LayoutInflater inflater, final Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.subjectbookfragment_viewgroup, null);
		String memberState = UserPrefs.getVipType(getActivity());
		// Only VIP type "2" changes the label; "3", "4", null and any other value keep this
		// default, so the two later branches leave it unchanged.
		String memberName = "会员已过期";
		if ("2".equalsIgnoreCase(memberState)) {
			memberName = "会员";
		} else if ("4".equalsIgnoreCase(memberState)) {
			memberName = "会员已过期";
		} else if ("3".equalsIgnoreCase(memberState)) {
			memberName = "会员已过期";
		}

		tabView = new TabPageViewRadius(getActivity(), "已购买", memberName, this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Index 0 places the tab view first among the root layout's children, so it is drawn
		// beneath any others.
		rootView.addView(tabView.getContentView(), 0, layoutParams);
		return rootView;
	}

	@Override
	protected final void loadData() {

	}

	@Override
	public final void onResumeView() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final Fragment createFragment(final boolean flag) {
		Fragment fragment = null;
		// true gives the book list and false the exercise book list; each is built once and then
		// reused.
		if (flag) {
			if (bookFragment == null) {
				bookFragment = new MySubjectBookFragement();
			}
			fragment = bookFragment;
		} else {
			if (exerciseFragment == null) {
				exerciseFragment = new TeacherExerciseBookFragment();
			}
			fragment = exerciseFragment;
		}
		return fragment;
	}
}
