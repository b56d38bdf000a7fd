package com.calsazo.tutor.widget;

/**
 * Told which button of a BaseAlertDialog was pressed: 0 the cancel button, 1 the confirm button.
 */
public interface SelectionListener {
	void onSelected(int choice);
}
