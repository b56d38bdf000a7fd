package com.calsazo.tutor;

import com.calsazo.tutor.widget.ConfirmDialogListener;

/**
 * ResultActivity's "pay X yuan (balance Y)" confirmation: confirming goes on to the payment.
 */
final class PaidConfirmListener implements ConfirmDialogListener {
	final ResultActivity activity;

	PaidConfirmListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		ResultActivity.showPayDialog(activity);
	}

	@Override
	public final void onCancel() {
	}
}
