package com.calsazo.tutor.fragment;

/**
 * Posted by onPullDownToRefresh after the offline toast. It only calls onRefreshComplete() on the list.
 */
final class ExerciseRetryRunnable implements Runnable {
    final TeacherExerciseBookRefreshListener parent;

    ExerciseRetryRunnable(TeacherExerciseBookRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.listView.onRefreshComplete();
    }
}
