/*
 * Handles pull gestures on ExerciseEvaluateDetailActivity's list. Pulling down reloads from a
 * reset page number, and pulling up loads activity.pageNumber as it stands. Both directions check
 * the network first; when offline they show a toast and post a Runnable that ends the refresh
 * animation. The activity's loading flag is shared state: each loading branch sets it before
 * calling loadPage, and a pull made while it is set starts no request.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;
import com.calsazo.util.ViewUtils;

final class EvaluateDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ExerciseEvaluateDetailActivity activity;

    EvaluateDetailRefreshListener(ExerciseEvaluateDetailActivity exerciseEvaluateDetailActivity) {
        activity = exerciseEvaluateDetailActivity;
    }

    @Override // com.handmark.pulltorefresh.library.l
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ViewUtils.showToast((Context) activity, "没有网络了，检查一下吧！");
            // Without a network, listView.onRefreshComplete() is posted 100 ms later instead of being called here.
            activity.listView.postDelayed(new EvaluateRefreshRunnable(this), 100L);
            return;
        }
        // A load is already running, so this pull does nothing.
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        // Resets the page before loading, unlike the continuing branch in onPullUpToRefresh.
        ExerciseEvaluateDetailActivity.resetPageNumber(activity);
        activity.loadPage(activity.pageNumber);
    }

    @Override // com.handmark.pulltorefresh.library.l
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Offline pull-up mirrors the pull-down branch, with its own deferred Runnable.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ViewUtils.showToast((Context) activity, "没有网络了，检查一下吧！");
            activity.listView.postDelayed(new EvaluateLoadMoreRunnable(this), 100L);
        } else if ((activity.adapter != null && activity.adapter.getCount() != 0) || activity.loading) {
            if (activity.loading) {
                return;
            }
            activity.loading = true;
            activity.loadPage(activity.pageNumber);
        } else {
            activity.loading = true;
            ExerciseEvaluateDetailActivity.resetPageNumber(activity);
            activity.loadPage(activity.pageNumber);
        }
    }
}
