package com.calsazo.base;

import android.view.View;

/**
 * Hands a click on the right button of the action bar to the activity.
 */
final class RightClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	RightClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onRightClicked();
	}
}
