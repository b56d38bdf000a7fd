package com.calsazo.tutor.fragment;

/**
 * Same as ExerciseRetryRunnable, but posted from onPullUpToRefresh instead of onPullDownToRefresh.
 */
final class ExerciseRetryTask implements Runnable {
    final TeacherExerciseBookRefreshListener parent;

    ExerciseRetryTask(TeacherExerciseBookRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.listView.onRefreshComplete();
    }
}
