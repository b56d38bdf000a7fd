/*
 * Turns pull gestures on the detail list into calls to the activity's static loadPage. pageFirst
 * and pageLast are read from the activity at every pull, so a change to either takes effect on the
 * next gesture.
 */
package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * onPullDownToRefresh loads pageFirst and onPullUpToRefresh loads pageLast.
 */
final class CircleRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final CircleDetailActivity activity;

    CircleRefreshListener(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        CircleDetailActivity.loadPage(activity, activity.pageFirst);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        CircleDetailActivity.loadPage(activity, activity.pageLast);
    }
}
