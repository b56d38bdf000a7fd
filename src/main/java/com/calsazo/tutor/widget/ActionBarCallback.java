package com.calsazo.tutor.widget;

/**
 * Told by InputView when the user sends what was typed (text in InputView.content, images in
 * InputView.submitText).
 */
public interface ActionBarCallback {
	void onSend();
}
