/*
 * Handles the single button of a ConfirmDialog: reports onConfirm to the dialog's listener, then
 * dismisses the dialog.
 */
package com.calsazo.tutor.widget;

import android.view.View;

final class SingleConfirmClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	SingleConfirmClickListener(ConfirmDialog confirmDialog) {
		dialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onConfirm();
		dialog.dismiss();
	}
}
