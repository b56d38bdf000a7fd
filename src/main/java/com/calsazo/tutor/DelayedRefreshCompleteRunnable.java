/*
 * Ends the teacher list's pull-to-refresh indicator; RequestTeacherRefreshListener posts it 100 ms
 * after a pull-down made while offline.
 */
package com.calsazo.tutor;

final class DelayedRefreshCompleteRunnable implements Runnable {
    final RequestTeacherRefreshListener listener;

    DelayedRefreshCompleteRunnable(RequestTeacherRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.teacherListView.onRefreshComplete();
    }
}
