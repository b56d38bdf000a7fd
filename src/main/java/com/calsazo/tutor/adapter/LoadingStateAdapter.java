/*
 * Fills a list with one disabled row, built in code, that holds a centred spinner with padding in
 * density-independent units.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stands in a list until its data arrives: a single row with a spinning progress bar.
 */
public final class LoadingStateAdapter extends BaseAdapter {
	private final Context context;

	public LoadingStateAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		return 1;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final boolean isEnabled(int position) {
		// The row is disabled so the spinner cannot be tapped or selected.
		return false;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			// There is only one kind of row, so a recycled view is already a spinner row and is
			// returned unchanged.
			return convertView;
		}
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		// These are AbsListView parameters because the row goes straight into a list.
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// This converts 16 dp to pixels. At density 2.0 it gives 32 px on each side.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.addView(new ProgressBar(context));
		return row;
	}
}
