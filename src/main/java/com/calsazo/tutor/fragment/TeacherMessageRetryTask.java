/*
 * Runnable that ends the message list's refresh animation. TeacherMessageRefreshListener posts it
 * 100 ms after its no-network toast.
 */
package com.calsazo.tutor.fragment;

final class TeacherMessageRetryTask implements Runnable {
	final TeacherMessageRefreshListener listener;

	TeacherMessageRetryTask(TeacherMessageRefreshListener teacherMessageRefreshListener) {
		listener = teacherMessageRefreshListener;
	}

	// 没有网络时调用，结束刷新
	@Override
	public final void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
