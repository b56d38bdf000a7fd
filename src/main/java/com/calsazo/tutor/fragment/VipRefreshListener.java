/*
 * Starts a new VipLoadTask on each pull, writing the page size and page number into the fragment's
 * labels array before executing.
 */
package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class VipRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final VipFragment fragment;

	VipRefreshListener(VipFragment vipFragment) {
		fragment = vipFragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.labels[0] = "10";
		fragment.labels[1] = "1";
		// Pull-down always asks for page 1 with a page size of 10.
		new VipLoadTask(fragment, (byte) 0).execute(fragment.labels);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		int count = fragment.vipAdapter.getCount();
		int startSize = 10;
		// 10 items give page 2 and 11 give page 3. 0 items give page 1.
		int pageNo = ((count + startSize - 1) / startSize) + 1;
		fragment.labels[0] = "10";
		// labels is the same array handed to execute, so both values must be set before the task
		// starts.
		fragment.labels[1] = pageNo + "";
		new VipLoadTask(fragment, (byte) 0).execute(fragment.labels);
	}
}
