/*
 * Pull-to-refresh for the teacher's exercise book list. Both directions check the network first.
 * When offline they show a toast, post a task 100 ms later and switch the list to the error state.
 * When online, the fragment's loading flag allows only one request at a time: pull down reloads
 * page 1, and pull up loads the stored pageNo, or page 1 when the list is still empty.
 */
package com.calsazo.tutor.fragment;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.util.ListStateHelper;

final class TeacherExerciseBookRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final TeacherExerciseBookFragment fragment;

    TeacherExerciseBookRefreshListener(TeacherExerciseBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Offline: shows a short toast, calls listView.onRefreshComplete() after 100 ms, and switches to the
        // no-network state.
        if (!NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            Toast.makeText(this.fragment.getActivity(), "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            this.fragment.listView.postDelayed(new ExerciseRetryRunnable(this), 100);
            this.fragment.listHelper.setState(ListStateHelper.STATE_ERROR);
        } else if (!this.fragment.loading) {
            // loading is set before the request, so any further pull is ignored until the flag is
            // cleared.
            this.fragment.loading = true;
            this.fragment.pageNo = 1;
            this.fragment.loadPage(this.fragment.pageNo);
        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            Toast.makeText(this.fragment.getActivity(), "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            this.fragment.listView.postDelayed(new ExerciseRetryTask(this), 100);
            this.fragment.listHelper.setState(ListStateHelper.STATE_ERROR);
        } else if (this.fragment.adapter == null || this.fragment.adapter.getCount() == 0) {
            // With a null or empty adapter nothing has been shown yet, so a pull up starts over
            // from page 1 instead of the stored pageNo.
            if (!this.fragment.loading) {
                this.fragment.loading = true;
                this.fragment.pageNo = 1;
                this.fragment.loadPage(this.fragment.pageNo);
            }
        } else if (!this.fragment.loading) {
            this.fragment.loading = true;
            // pageNo is left unchanged here, so the page asked for is whatever number the fragment
            // last stored.
            this.fragment.loadPage(this.fragment.pageNo);
        }
    }
}
