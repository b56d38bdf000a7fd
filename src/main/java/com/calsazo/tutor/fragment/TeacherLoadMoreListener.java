package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.i;

final class TeacherLoadMoreListener implements i {
	final TeacherFragment fragment;

	TeacherLoadMoreListener(TeacherFragment teacherFragment) {
		fragment = teacherFragment;
	}

	/**
	 * Same reloadData call as TeacherRefreshListener.b(), with no network or loading check.
	 */
	@Override
	public final void a() {
		fragment.reloadData();
	}
}
