/*
 * Holds the StoreActivity it was built with and finishes it on any click of the view it is set on.
 */
package com.calsazo.tutor;

import android.view.View;

/**
 * StoreActivity's back button: closes the store.
 */
final class BackClickListener implements View.OnClickListener {
	final StoreActivity activity;

	BackClickListener(StoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
