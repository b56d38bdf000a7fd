/*
 * AsyncTask that calls the fragment's requestHistory in the background with load-more true and a
 * page size and number parsed from its string arguments. It then ends the list's refresh on the
 * main thread.
 */
package com.calsazo.tutor.fragment;

import android.os.AsyncTask;

final class VipLoadTask extends AsyncTask<String, Void, String[]> {
	final VipFragment fragment;

	private VipLoadTask(VipFragment vipFragment) {
		fragment = vipFragment;
	}

	VipLoadTask(VipFragment vipFragment, byte b) {
		this(vipFragment);
	}

	@Override
	protected final String[] doInBackground(String... params) {
		boolean isloadMore = true;
		// params[0] is the page size and params[1] the page number. Both must parse as integers,
		// for example "10" and "2".
		int pageSize = Integer.valueOf(params[0]);
		int pageNo = Integer.valueOf(params[1]).intValue();
		fragment.requestHistory(isloadMore, pageSize, pageNo);
		return null;
	}

	@Override
	protected final void onPostExecute(String[] result) {
		fragment.listView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
