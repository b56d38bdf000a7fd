package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * onLastItemVisible loads pageLast, the same as onPullUpToRefresh in the refresh listener.
 */
final class CircleLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final CircleDetailActivity activity;

    CircleLoadMoreListener(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        CircleDetailActivity.loadPage(activity, activity.pageLast);
    }
}
