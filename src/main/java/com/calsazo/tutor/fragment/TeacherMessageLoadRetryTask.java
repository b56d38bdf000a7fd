package com.calsazo.tutor.fragment;

final class TeacherMessageLoadRetryTask implements Runnable {
	final TeacherMessageRefreshListener listener;

	TeacherMessageLoadRetryTask(TeacherMessageRefreshListener teacherMessageRefreshListener) {
		listener = teacherMessageRefreshListener;
	}

	/**
	 * Posted by onPullUpToRefresh on every call, whatever the network state.
	 */
	@Override
	public final void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
