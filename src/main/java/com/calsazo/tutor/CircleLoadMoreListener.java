package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * a() loads pageLast, the same as b() in the refresh listener.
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
