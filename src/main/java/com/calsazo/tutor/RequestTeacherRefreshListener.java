/*
 * Handles pulls on the RequestTeacherChoiceActivity teacher list: a pull-down reloads from page 1
 * when online and no load is running, and a pull-up goes to reloadTeachers. The loading flag set
 * here is cleared by TeacherListLoadCallback.
 */
package com.calsazo.tutor;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;

final class RequestTeacherRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final RequestTeacherChoiceActivity activity;

    RequestTeacherRefreshListener(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // When offline, the toast shows and onRefreshComplete() runs 100 ms later through
        // DelayedRefreshCompleteRunnable. The page is left unchanged.
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            Toast.makeText(activity.context, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            activity.teacherListView.postDelayed(new DelayedRefreshCompleteRunnable(this), 100);
        } else if (!activity.loading) {
            activity.loading = true;
            // Page 1 makes TeacherListLoadCallback replace the rows instead of appending to them.
            activity.page = 1;
            activity.loadTeachers(activity.questionId, activity.questionJson, activity.page);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        RequestTeacherChoiceActivity.reloadTeachers(activity);
    }
}
