package com.calsazo.base;

import android.view.View;

/**
 * Hands a click on the back (left) button of the action bar to the activity.
 */
final class LeftClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	LeftClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onLeftClicked();
	}
}
