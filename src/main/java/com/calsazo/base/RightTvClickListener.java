package com.calsazo.base;

import android.view.View;

/**
 * Hands a click on the right text of the action bar to the activity.
 */
final class RightTvClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	RightTvClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.rightTextViewClick();
	}
}
