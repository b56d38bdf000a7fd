/*
 * Pull handlers for the exercise book list. Without a network connection, both show a toast and
 * end the pull indicator 100 ms later. Otherwise each starts a page load unless fragment.loading
 * shows that one is already running.
 */
package com.calsazo.tutor.fragment;

import android.widget.Toast;

import com.calsazo.check.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExerciseBookRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ExerciseBookFragment fragment;

    ExerciseBookRefreshListener(ExerciseBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            Toast.makeText(fragment.getActivity(), "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            fragment.listView.postDelayed(new ExerciseBookStopRefreshTask(this), 100);
        } else if (!fragment.loading) {
            // loading is set before the request so that further pulls during it start nothing.
            // Pull-down restarts at page 1.
            fragment.loading = true;
            fragment.pageIndex = 1;
            fragment.loadPage(fragment.pageIndex);
        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            Toast.makeText(fragment.getActivity(), "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            fragment.listView.postDelayed(new ExerciseBookStopLoadTask(this), 100);
        } else if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
            if (!fragment.loading) {
                fragment.loading = true;
                fragment.pageIndex = 1;
                fragment.loadPage(fragment.pageIndex);
            }
        } else if (!fragment.loading) {
            fragment.loading = true;
            fragment.loadPage(fragment.pageIndex);
        }
    }
}
