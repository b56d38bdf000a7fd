package com.calsazo.tutor.activity;

import android.view.View;

import com.calsazo.tutor.R;

/**
 * The button of the empty feed asks for the first page again, showing the loading view meanwhile.
 */
final class EmptyButtonClickListener implements View.OnClickListener {
	final DynamicTeacherListActivity activity;

	EmptyButtonClickListener(DynamicTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.findViewById(R.id.no_data_layout).setVisibility(View.GONE);
		activity.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		activity.isFirstPage = true;
		activity.loadPage(null);
	}
}
