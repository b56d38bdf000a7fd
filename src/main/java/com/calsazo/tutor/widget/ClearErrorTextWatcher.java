/*
 * Clears the VerifyCodeDialog's error text once the code input holds any non-blank text, so an old
 * error disappears while the user retypes.
 */
package com.calsazo.tutor.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearErrorTextWatcher implements TextWatcher {

	final VerifyCodeDialog dialog;

	ClearErrorTextWatcher(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
							  int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
								  int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the dialog's input rather than s. After trimming, whitespace-only input leaves the
		// error in place.
		String text = dialog.codeInput.getText().toString().trim();
		if(text != null && text.length() > 0) {
			dialog.errorView.setText("");
		}
	}
}
