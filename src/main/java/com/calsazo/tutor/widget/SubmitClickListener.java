package com.calsazo.tutor.widget;

import android.view.View;

/**
 * The submit button of InputView sends what was entered.
 */
final class SubmitClickListener implements View.OnClickListener {
	final InputView inputView;

	SubmitClickListener(InputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final void onClick(View v) {
		inputView.submit();
	}
}
