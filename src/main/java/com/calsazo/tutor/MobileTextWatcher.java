/*
 * Enables the next button on the mobile-number screen only while the input holds exactly 11
 * characters. It switches between white text on btn_login_selector and Blue_15 text on
 * grey_corner_frame.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class MobileTextWatcher implements TextWatcher {
	final LoginActivity_InputMobile activity;

	MobileTextWatcher(LoginActivity_InputMobile inputMobile) {
		this.activity = inputMobile;
	}

	/**
	 * Only onTextChanged does any work; this callback and beforeTextChanged are empty.
	 */
	@Override
	public final void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int start, int before, int count) {
		// The length is read from the field itself, not from the callback arguments; 10 or 12
		// characters both fall to the disabled branch.
		if (this.activity.mobileInput.getText().length() == 11) {
			this.activity.nextButton.setClickable(true);
			this.activity.nextButton.setTextColor(this.activity.getResources()
					.getColorStateList(R.color.white));
			this.activity.nextButton
					.setBackgroundResource(R.drawable.btn_login_selector);
		}else {
			this.activity.nextButton.setClickable(false);
			this.activity.nextButton.setTextColor(this.activity.getResources()
					.getColorStateList(R.color.Blue_15));
			this.activity.nextButton
					.setBackgroundResource(R.drawable.grey_corner_frame);
		}
	}
}
