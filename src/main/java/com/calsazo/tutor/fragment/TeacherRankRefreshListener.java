/*
 * Handles pulls on the teacher ranking list by calling loadRanking with a fresh flag and the
 * number of rows already shown. With no network, both directions show a toast and post a task that
 * ends the refresh after 100 ms. The fragment's loading flag is set here but never cleared by this
 * listener.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;

final class TeacherRankRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final TeacherRankFragement fragment;

	TeacherRankRefreshListener(TeacherRankFragement teacherRankFragement) {
		fragment = teacherRankFragement;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			Context context = fragment.getActivity();
			Toast.makeText(context, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
			fragment.listView.postDelayed(new TeacherRankRetryTask(this), 100L);
		} else if (!fragment.loading) {
			fragment.loading = true;
			fragment.loadRanking(true, 0);
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			Context context = fragment.getActivity();
			Toast.makeText(context, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
			fragment.listView.postDelayed(new TeacherRankLoadRetryTask(this), 100L);
		} else if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
			if (!fragment.loading) {
				fragment.loading = true;
				boolean isFresh = true;
				int sourceCount = 0;
				fragment.loadRanking(isFresh, sourceCount);
			}
		} else {
			// With rows shown, the next load starts after them: 30 rows gives sourceCount 30 and
			// fresh false.
			int sourceCount = fragment.adapter.getCount();
			fragment.loadRanking(false, sourceCount);
		}
	}
}
