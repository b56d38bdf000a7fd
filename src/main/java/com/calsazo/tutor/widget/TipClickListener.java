package com.calsazo.tutor.widget;

import android.view.View;

import com.calsazo.util.ViewUtils;

/**
 * Tapping InputView's tip hides it and puts the cursor in the edit box.
 */
final class TipClickListener implements View.OnClickListener {
	final InputView inputView;

	TipClickListener(InputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final void onClick(View v) {
		inputView.tipView.setVisibility(View.GONE);
		inputView.editText.requestFocus();
		ViewUtils.showKeyboard(inputView.context, inputView.editText);
	}
}
