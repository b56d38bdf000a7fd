package com.calsazo.tutor.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The answerer's editor button: shows the reply bar and puts the cursor in its text field with
 * the keyboard up.
 */
final class AnswerClickListener implements View.OnClickListener {
	final AnswerDetailFragment fragment;

	AnswerClickListener(AnswerDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.replyBar.setVisibility(View.VISIBLE);
		if (fragment.inputView != null && fragment.inputView.editText != null) {
			fragment.inputView.editText.requestFocus();
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(fragment.inputView.editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
}
