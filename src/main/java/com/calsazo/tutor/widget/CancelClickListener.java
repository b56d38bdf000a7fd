/*
 * Handles the cancel button of a two-button ConfirmDialog: calls the listener's onCancel, then
 * dismisses the dialog.
 */
package com.calsazo.tutor.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final ConfirmDialog dialog;

	CancelClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onCancel();
		dialog.dismiss();
	}
}
