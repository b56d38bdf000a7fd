/*
 * Handles both pulls on the member history list. With no network, both show a toast, post a task
 * that ends the refresh after 100 ms, and set the list helper to STATE_ERROR. With network, the
 * shared loadingMore flag gates requestHistory, so a pull while it is true starts nothing.
 * Pull-down always starts at page 1, while pull-up restarts at page 1 only when there are no rows.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.util.ListStateHelper;

/**
 * 下拉刷新监听
 *
 */
final class XxbMemberRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final XxbMemberFragment fragment;

    XxbMemberRefreshListener(XxbMemberFragment xxbMemberFragment) {
        fragment = xxbMemberFragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // With no network: toast, listView.onRefreshComplete() posted 100 ms later, and list state set to
        // NO_NETWORK.
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            Context context = fragment.getActivity();
            Toast.makeText(context, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            // XxbMemberRetryTask and XxbMemberLoadRetryTask have the same body. Pull-down posts
            // the first and pull-up posts the second.
            fragment.listView.postDelayed(new XxbMemberRetryTask(this), 100L);
            fragment.listHelper.setState(ListStateHelper.STATE_ERROR);
        } else if (!fragment.loadingMore) {
            fragment.loadingMore = true;
            // pageNo must be reset before requestHistory, which reads it. loadingMore keeps a
            // second request from starting.
            fragment.pageNo = 1;
            fragment.requestHistory(fragment.pageNo);
        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            Context context = fragment.getActivity();
            Toast.makeText(context, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            fragment.listView.postDelayed(new XxbMemberLoadRetryTask(this), 100L);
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
