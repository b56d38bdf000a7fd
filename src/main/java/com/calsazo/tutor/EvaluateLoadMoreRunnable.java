package com.calsazo.tutor;

/**
 * Deferred call that onPullUpToRefresh posts when there is no network.
 */
final class EvaluateLoadMoreRunnable implements Runnable {
    final EvaluateDetailRefreshListener outer;

    EvaluateLoadMoreRunnable(EvaluateDetailRefreshListener evaluateDetailRefreshListener) {
        outer = evaluateDetailRefreshListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        outer.activity.listView.onRefreshComplete();
    }
}
