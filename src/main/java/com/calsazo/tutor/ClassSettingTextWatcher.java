/*
 * Records that the settings form was edited: each afterTextChanged sets dirty whatever the new
 * text is, including when it is empty or the same as before.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class ClassSettingTextWatcher implements TextWatcher {
    final ClassSettingFragment fragment;

	ClassSettingTextWatcher(ClassSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		fragment.dirty = true;
	}
}
