/*
 * Receives the button choice of a ConfirmDialog; the single-button form only ever reports
 * onConfirm.
 */
package com.calsazo.tutor.widget;

public interface ConfirmDialogListener {
	void onCancel();
	void onConfirm();
}
