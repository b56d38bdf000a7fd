package com.calsazo.tutor;

/**
 * Calls listView.onRefreshComplete() when run, so the call can be posted for later.
 */
final class CircleFragmentRefreshRunnable implements Runnable {

    final CircleFragment fragment;

    CircleFragmentRefreshRunnable(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.listView.onRefreshComplete();
    }
}
