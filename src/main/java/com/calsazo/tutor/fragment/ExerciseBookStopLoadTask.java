/*
 * Runnable posted when a pull-up finds no network. It ends the list's refresh indicator through
 * onRefreshComplete.
 */
package com.calsazo.tutor.fragment;

final class ExerciseBookStopLoadTask implements Runnable {
    final ExerciseBookRefreshListener owner;

    ExerciseBookStopLoadTask(ExerciseBookRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.listView.onRefreshComplete();
    }
}
