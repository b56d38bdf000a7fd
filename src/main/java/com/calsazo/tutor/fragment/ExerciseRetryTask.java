package com.calsazo.tutor.fragment;

/**
 * Same as ExerciseRetryRunnable, but posted from b() instead of a().
 */
final class ExerciseRetryTask implements Runnable {
    final ExerciseBookRefreshListener2 parent;

    ExerciseRetryTask(ExerciseBookRefreshListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.listView.onRefreshComplete();
    }
}
