/*
 * Connects both pull gestures on the history list to the fragment's static loadByType. The two
 * directions differ only in the type value, which is read from the fragment class at each pull.
 * The pulled view argument is ignored.
 */
package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * onPullDownToRefresh loads with refreshType and onPullUpToRefresh with loadMoreType; both are static on the fragment.
 */
final class AllHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final AllHistoryFragment fragment;

    AllHistoryRefreshListener(AllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        AllHistoryFragment.loadByType(fragment, AllHistoryFragment.refreshType);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        AllHistoryFragment.loadByType(fragment, AllHistoryFragment.loadMoreType);
    }
}
