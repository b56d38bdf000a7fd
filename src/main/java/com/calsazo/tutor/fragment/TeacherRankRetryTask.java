/*
 * Runnable that ends the ranking list's refresh animation. It is posted 100 ms after the
 * no-network toast on pull-down.
 */
package com.calsazo.tutor.fragment;

final class TeacherRankRetryTask implements Runnable {
	final TeacherRankRefreshListener listener;

	TeacherRankRetryTask(TeacherRankRefreshListener teacherRankRefreshListener) {
		listener = teacherRankRefreshListener;
	}

	// 没有网络时调用，结束刷新
	@Override
	public final void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
