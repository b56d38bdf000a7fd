/*
 * Closes the VerifyCodeDialog when its cancel button is tapped, without calling the success
 * callback.
 */
package com.calsazo.tutor.widget;

import android.view.View;

final class VerifyCodeCancelClickListener implements View.OnClickListener {

	final VerifyCodeDialog dialog;

	VerifyCodeCancelClickListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
