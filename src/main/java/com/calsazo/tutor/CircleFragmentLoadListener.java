package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * a() loads with loadMoreType, the same as b() in the refresh listener.
 */
final class CircleFragmentLoadListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final CircleFragment fragment;

    CircleFragmentLoadListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        fragment.loadAction(fragment.loadMoreType);
    }
}
