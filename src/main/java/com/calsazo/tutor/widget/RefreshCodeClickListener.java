package com.calsazo.tutor.widget;

import android.view.View;

import com.calsazo.tutor.util.LoginUtil;

final class RefreshCodeClickListener implements View.OnClickListener {

	final VerifyCodeDialog dialog;

	RefreshCodeClickListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A repeated tap is ignored; otherwise refresh loads a new image and clears the input and
		// the error.
		if(!LoginUtil.isFastDoubleClick()) {
			dialog.loadCodeImage();
			dialog.codeInput.setText("");
			dialog.errorView.setText("");
		}
	}
}
