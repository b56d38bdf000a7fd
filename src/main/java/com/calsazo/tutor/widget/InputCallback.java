package com.calsazo.tutor.widget;

/**
 * Told by InputView when the user submits the text of its edit box.
 */
public interface InputCallback {
	void onInput(String text);
}
