/*
 * Confirm of the dialog opens the pay dialog through ResultActivity.showPayDialog; cancel does
 * nothing.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class ResultDialogListener implements ConfirmDialogListener {
	final ResultActivity activity;

	ResultDialogListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		ResultActivity.showPayDialog(this.activity);
	}

	@Override
	public final void onCancel() {
	}
}
