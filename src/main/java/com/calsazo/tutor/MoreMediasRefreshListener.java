/*
 * Drives the MoreMediasActivity pull-to-refresh list: pulling down reloads from page 1, and
 * pulling up calls requestMedias.
 */
package com.calsazo.tutor;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;

final class MoreMediasRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MoreMediasActivity activity;

	MoreMediasRefreshListener(MoreMediasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// With no network a toast is shown and the refresh is ended 100 ms later by
		// DelayedRefreshStopRunnable; no request is made.
		if (!NetworkUtils.isNetworkAvailable(this.activity.context)) {
			Toast.makeText(this.activity.context, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
			this.activity.listView.postDelayed(new DelayedRefreshStopRunnable(this),
					100L);
			return;
		}
		// The shared loading flag drops a pull-down while a load is running. It is set before
		// loadMedia starts, and page is reset to 1 first.
		if (this.activity.loading) {
			return;
		}
		this.activity.loading = true;
		this.activity.page = 1;
		this.activity.loadMedia(this.activity.questionId, this.activity.mediaJson,
				this.activity.page);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		this.activity.requestMedias();
	}
}
