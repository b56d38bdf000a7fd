package com.calsazo.tutor.fragment;

final class TeacherRankLoadRetryTask implements Runnable {
	final TeacherRankRefreshListener listener;

	TeacherRankLoadRetryTask(TeacherRankRefreshListener teacherRankRefreshListener) {
		listener = teacherRankRefreshListener;
	}

	/**
	 * Posted 100 ms after the no-network toast in onPullUpToRefresh.
	 */
	@Override
	public final void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
