package com.calsazo.tutor.widget;

/**
 * Told which row of an ActionSheetDialog was chosen (0 for the first row).
 */
public interface ActionSelectListener {
	void onActionSelected(int index);
}
