package com.calsazo.tutor.fragment;

final class TeacherReloadTask implements Runnable {
	final TeacherFragment fragment;

	TeacherReloadTask(TeacherFragment teacherFragment) {
		fragment = teacherFragment;
	}

	/**
	 * Only calls listView.onRefreshComplete() on the fragment's list.
	 */
	@Override
	public final void run() {
		fragment.listView.onRefreshComplete();
	}
}
