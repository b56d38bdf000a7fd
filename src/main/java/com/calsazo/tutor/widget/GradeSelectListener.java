package com.calsazo.tutor.widget;

/**
 * Listener of GradeDialog: onGradeChanged for each grade tapped (its id, its name and its index
 * in the list), onConfirm when the choice is confirmed.
 */
public interface GradeSelectListener {
	void onGradeChanged(int gradeId, String gradeName, int index);

	void onConfirm();
}
