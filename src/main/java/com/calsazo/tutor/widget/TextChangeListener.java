/*
 * Recomputes, after every edit of the input text, whether something can be sent (typed text or an
 * attached image) and sets the submit button's clickable and enabled state, background and text
 * colour to match.
 */
package com.calsazo.tutor.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.calsazo.tutor.R;

/**
 * Enables InputView's submit button while there is text or an image to send, and disables it
 * when both are gone.
 */
final class TextChangeListener implements TextWatcher {
	final InputView inputView;

	TextChangeListener(InputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Empty text with an image attached still gives true, so an image alone can be sent.
		boolean canSend = s.length() > 0 || inputView.hasImage;
		inputView.submitButton.setClickable(canSend);
		inputView.submitButton.setEnabled(canSend);
		if (canSend) {
			inputView.submitButton.setBackgroundResource(R.drawable.btn_submit_bg_pressed);
			inputView.submitButton.setTextColor(inputView.getResources().getColorStateList(R.color.btn_text_color));
		} else {
			inputView.submitButton.setBackgroundResource(R.drawable.btn_submit_bg);
			inputView.submitButton.setTextColor(inputView.context.getResources().getColor(R.color.text_gray));
		}
	}
}
