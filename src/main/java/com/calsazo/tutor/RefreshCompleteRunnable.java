package com.calsazo.tutor;

/**
 * Calls onRefreshComplete() on the teacher list when run and holds no other state.
 */
final class RefreshCompleteRunnable implements Runnable {
    final RequestTeacherChoiceActivity activity;

    RefreshCompleteRunnable(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.teacherListView.onRefreshComplete();
    }
}
