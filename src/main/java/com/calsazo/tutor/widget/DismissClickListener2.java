package com.calsazo.tutor.widget;

import android.view.View;

/**
 * Cancel handler; closes the dialog without calling the success callback.
 */
final class DismissClickListener2 implements View.OnClickListener {

	final VerifyCodeDialog dialog;

	DismissClickListener2(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
