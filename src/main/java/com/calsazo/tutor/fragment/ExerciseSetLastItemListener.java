package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last exercise set asks for the page at the current pageNo, like a pull up.
 */
final class ExerciseSetLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TeacherExerciseSetListFragment fragment;

	ExerciseSetLastItemListener(TeacherExerciseSetListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLastItemVisible() {
		fragment.loadPage(fragment.teacherId, fragment.pageNo);
	}
}
