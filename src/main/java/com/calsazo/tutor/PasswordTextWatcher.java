/*
 * Enables the login button on the password screen once the password field holds more than five
 * characters. It then styles the button with white text on btn_login_selector; otherwise it
 * disables the button with Blue_15 text on grey_corner_frame.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
	final LoginActivity_InputPwd activity;

	PasswordTextWatcher(LoginActivity_InputPwd inputPwd) {
		this.activity = inputPwd;
	}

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
		// Six characters is the shortest length that enables the button, and five leaves it
		// disabled. The field itself is read, not the callback arguments.
		if (this.activity.pwdInput.getText().length() > 5) {
			this.activity.loginButton.setClickable(true);
			this.activity.loginButton.setTextColor(this.activity.getResources()
					.getColorStateList(R.color.white));
			this.activity.loginButton
					.setBackgroundResource(R.drawable.btn_login_selector);
		} else {
			this.activity.loginButton.setClickable(false);
			this.activity.loginButton.setTextColor(this.activity.getResources()
					.getColorStateList(R.color.Blue_15));
			this.activity.loginButton
					.setBackgroundResource(R.drawable.grey_corner_frame);
		}
	}
}
