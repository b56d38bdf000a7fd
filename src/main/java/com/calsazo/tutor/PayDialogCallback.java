package com.calsazo.tutor;

import com.calsazo.tutor.adapter.PurchaseCallback;

/**
 * ResultActivity's payment went through: the page is told that the explanation, whiteboard or
 * exercise just bought is paid.
 */
final class PayDialogCallback implements PurchaseCallback {
	final ResultActivity activity;

	PayDialogCallback(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPurchased() {
		ResultActivity.notifyPaid(activity);
	}
}
