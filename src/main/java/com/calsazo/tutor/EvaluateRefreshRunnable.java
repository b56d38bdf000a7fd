package com.calsazo.tutor;

/**
 * Deferred call that onPullDownToRefresh posts when there is no network.
 */
final class EvaluateRefreshRunnable implements Runnable {
    final EvaluateDetailRefreshListener outer;

    EvaluateRefreshRunnable(EvaluateDetailRefreshListener evaluateDetailRefreshListener) {
        outer = evaluateDetailRefreshListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        outer.activity.listView.onRefreshComplete();
    }
}
