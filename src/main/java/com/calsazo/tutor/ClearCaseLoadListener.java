/*
 * Appends numbered rows to the list it was given when the layout reports a load, redraws through
 * the adapter, then clears the layout's loading state.
 */
package com.calsazo.tutor;

import android.widget.ArrayAdapter;

import com.calsazo.tutor.widget.RefreshLayout;

import java.util.List;

/**
 * Scrolling to the end of ClearCaseActivity's list: the next 10 rows are added.
 */
final class ClearCaseLoadListener implements RefreshLayout.OnLoadListener {
	final ClearCaseActivity activity;
	final RefreshLayout layout;
	final List<String> list;
	final ArrayAdapter<String> adapter;

	ClearCaseLoadListener(ClearCaseActivity activity, RefreshLayout layout, List<String> list, ArrayAdapter<String> adapter) {
		this.activity = activity;
		this.layout = layout;
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	public final void onLoad() {
		// Numbering continues from the current size, so labels stay unique and in order: with 20
		// rows, rows item - 20 to item - 29 are added.
		int start = list.size();
		for (int i = start; i < start + 10; i++) {
			list.add("item - " + i);
		}
		adapter.notifyDataSetChanged();
		// This runs only after the rows are in place and the adapter is told; leaving the flag set
		// would keep the layout in its loading state.
		layout.setLoading(false);
	}
}
