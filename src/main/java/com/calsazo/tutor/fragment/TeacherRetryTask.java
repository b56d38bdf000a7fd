/*
 * Runnable that ends the teacher list's refresh animation. TeacherRefreshListener posts it 100 ms
 * after its no-network toast.
 */
package com.calsazo.tutor.fragment;

final class TeacherRetryTask implements Runnable {
	final TeacherRefreshListener listener;

	TeacherRetryTask(TeacherRefreshListener teacherRefreshListener) {
		listener = teacherRefreshListener;
	}

	// 没有网络时调用，结束刷新
	@Override
	public final void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
