package com.calsazo.tutor.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

/**
 * Keeps the word counter under the brag text up to date: "n/60", n in blue.
 */
final class ContentTextWatcher implements TextWatcher {
	final PublishDynamicCommonActivity activity;

	ContentTextWatcher(PublishDynamicCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.countText.setText(Html.fromHtml("<font color='#3689d5'>" + s.length() + "</font>/60"));
	}
}
