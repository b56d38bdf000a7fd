package com.calsazo.tutor.widget;

import android.view.View;

/**
 * GradeDialog's subtitle button cancels: the dialog closes and nothing is confirmed.
 */
final class GradeSubtitleClickListener implements View.OnClickListener {
	final GradeDialog dialog;

	GradeSubtitleClickListener(GradeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
