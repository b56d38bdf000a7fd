/*
 * Sleeps on a background thread for the number of milliseconds given as the first parameter. It
 * then hands the unchanged parameter array to the UI thread, which hides the owner fragment's
 * status text. The second element then decides the next step: either scroll the owner's list to
 * its last row, or end its pull-to-refresh.
 */
package com.calsazo.tutor.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.StringUtils;

final class AnswerDetailLoadTask extends AsyncTask<String, Void, String[]> {

	final AnswerDetailFragment owner;

	AnswerDetailLoadTask(AnswerDetailFragment owner) {
		this.owner = owner;
	}

	AnswerDetailLoadTask(AnswerDetailFragment owner, byte b) {
		this(owner);
	}

	@Override
	protected String[] doInBackground(String... params) {
		return waitForDelay(params);
	}

	@Override
	protected void onPostExecute(String[] result) {

		super.onPostExecute(result);
		this.owner.statusText.setVisibility(View.GONE);
		// Example: execute("500", AppConfig.MODE_APPEND) waits 500 ms and then selects the last
		// adapter row; any other second value calls onRefreshComplete instead.
		if (AppConfig.MODE_APPEND.equals(result[1])) {
			if (this.owner.adapter != null && this.owner.adapter.getCount() != 0) {
				int lastPosition = this.owner.adapter.getCount() - 1;
				if (this.owner.activity != null) {
					this.owner.listView.getRefreshableView().setSelection(lastPosition);
				}
			}
		} else {
			this.owner.listView.onRefreshComplete();
		}
	}

	private static String[] waitForDelay(String... params) {
		try {
			// An empty first parameter skips the wait entirely.
			if (!StringUtils.isEmpty(params[0])) {
				Thread.sleep(Integer.parseInt(params[0]));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return params;
	}
}
