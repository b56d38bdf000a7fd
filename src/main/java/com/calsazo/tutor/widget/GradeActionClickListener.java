package com.calsazo.tutor.widget;

import android.view.View;

/**
 * GradeDialog's action button confirms the grade chosen and closes the dialog.
 */
final class GradeActionClickListener implements View.OnClickListener {
	final GradeDialog dialog;

	GradeActionClickListener(GradeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (dialog.selectListener != null) {
			dialog.selectListener.onConfirm();
		}
	}
}
