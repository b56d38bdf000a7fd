package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.l;

final class ExerciseSetListRefreshListener implements l<ListView> {
	final TeacherExerciseSetListFragment fragment;

	ExerciseSetListRefreshListener(TeacherExerciseSetListFragment teacherExerciseSetListFragment) {
		fragment = teacherExerciseSetListFragment;
	}

	/**
	 * a() calls loadData before loadPage. b() only requests the page at the current pageNo.
	 */
	@Override
	public final void a() {
		fragment.loadData();
		fragment.loadPage(fragment.teacherId, fragment.pageNo);
	}

	@Override
	public final void b() {
		fragment.loadPage(fragment.teacherId, fragment.pageNo);
	}
}
