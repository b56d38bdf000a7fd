package com.calsazo.tutor.widget;

import android.view.View;

/**
 * InputView's image button: offers camera or gallery for the picture to send.
 */
final class ImageClickListener implements View.OnClickListener {
	final InputView inputView;

	ImageClickListener(InputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final void onClick(View v) {
		inputView.showPickDialog();
	}
}
