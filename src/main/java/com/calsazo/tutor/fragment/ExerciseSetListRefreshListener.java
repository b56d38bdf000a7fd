/*
 * Forwards both pull directions of the exercise-set list to the fragment, using its teacherId and
 * pageNo at call time. Neither field is changed here, so paging only advances if the fragment's
 * load methods change pageNo.
 */
package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExerciseSetListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * The fragment whose fields and load methods each callback reads when it fires.
	 */
	final TeacherExerciseSetListFragment fragment;

	ExerciseSetListRefreshListener(TeacherExerciseSetListFragment teacherExerciseSetListFragment) {
		fragment = teacherExerciseSetListFragment;
	}

	/**
	 * onPullDownToRefresh calls loadData before loadPage. onPullUpToRefresh only requests the page at the current pageNo.
	 */
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData();
		fragment.loadPage(fragment.teacherId, fragment.pageNo);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadPage(fragment.teacherId, fragment.pageNo);
	}
}
