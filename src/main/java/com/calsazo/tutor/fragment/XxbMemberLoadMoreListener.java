/*
 * Loads history when the last row of the member list becomes visible. loadingMore blocks a second
 * request while it is true. A missing or empty adapter restarts at page 1; otherwise the current
 * pageNo is requested.
 */
package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.util.ListStateHelper;

/**
 * 底部上拉刷新监听
 *
 */
final class XxbMemberLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final XxbMemberFragment fragment;

    XxbMemberLoadMoreListener(XxbMemberFragment xxbMemberFragment) {
        fragment = xxbMemberFragment;
    }

    @Override
    public final void onLastItemVisible() {
        // Same as XxbMemberRefreshListener.onPullUpToRefresh, except that with no network it only sets
        // NO_NETWORK: no toast and no delayed post.
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // Only the list helper is set to STATE_ERROR here, and the pull-to-refresh state is
            // left untouched.
            fragment.listHelper.setState(ListStateHelper.STATE_ERROR);
        } else if (fragment.historyAdapter == null || fragment.historyAdapter.getCount() == 0) {
            if (!fragment.loadingMore) {
                fragment.loadingMore = true;
                fragment.pageNo = 1;
                fragment.requestHistory(fragment.pageNo);
            }
        } else if (!fragment.loadingMore) {
            fragment.loadingMore = true;
            fragment.requestHistory(fragment.pageNo);
        }
    }
}
