package com.calsazo.tutor.fragment;

import android.content.Context;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;

final class TeacherRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final TeacherFragment fragment;

	TeacherRefreshListener(TeacherFragment teacherFragment) {
		fragment = teacherFragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// With no network, a toast shows and listView.onRefreshComplete() is posted 100 ms later.
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			Context context = fragment.getActivity();
			Toast.makeText(context, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
			fragment.listView.postDelayed(new TeacherRetryTask(this), 100L);
		} else if (!fragment.loading) {
			// loading is set before refreshList. While it stays true, further onPullDownToRefresh calls do
			// nothing.
			fragment.loading = true;
			fragment.refreshList();
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.reloadData();
	}
}
