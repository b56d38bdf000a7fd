/*
 * Rebuilds the list it was given when the layout reports a refresh, redraws through the adapter,
 * then clears the layout's refreshing state.
 */
package com.calsazo.tutor;

import android.widget.ArrayAdapter;

import com.calsazo.tutor.widget.RefreshLayout;

import java.util.List;

/**
 * Pull-down on ClearCaseActivity's list: the list starts over with its first 20 rows.
 */
final class ClearCaseRefreshListener implements RefreshLayout.OnRefreshListener {
	final ClearCaseActivity activity;
	final RefreshLayout layout;
	final List<String> list;
	final ArrayAdapter<String> adapter;

	ClearCaseRefreshListener(ClearCaseActivity activity, RefreshLayout layout, List<String> list, ArrayAdapter<String> adapter) {
		this.activity = activity;
		this.layout = layout;
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	public final void onRefresh() {
		// Clearing first drops every row added by loads, so after a refresh the labels run item -
		// 0 to item - 19 whatever the list held before.
		list.clear();
		for (int i = 0; i < 20; i++) {
			list.add("item - " + i);
		}
		// The adapter is told once, after the list is fully rebuilt, so it redraws with all 20
		// rows at once.
		adapter.notifyDataSetChanged();
		layout.setRefreshing(false);
	}
}
