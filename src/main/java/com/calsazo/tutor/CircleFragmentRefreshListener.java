package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * a() loads with refreshType and b() with loadMoreType.
 */
final class CircleFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final CircleFragment fragment;

    CircleFragmentRefreshListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.loadAction(fragment.refreshType);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.loadAction(fragment.loadMoreType);
    }
}
