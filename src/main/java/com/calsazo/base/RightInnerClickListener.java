package com.calsazo.base;

import android.view.View;

/**
 * Hands a click on the inner right button of the action bar to the activity.
 */
final class RightInnerClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	RightInnerClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onRightInnerClicked();
	}
}
