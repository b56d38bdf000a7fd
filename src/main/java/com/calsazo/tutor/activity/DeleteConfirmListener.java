/*
 * Confirm-dialog callback bound to one item's id and list position; confirming hands the id to
 * DynamicTeacherDetailActivity.deleteMessage.
 */
package com.calsazo.tutor.activity;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class DeleteConfirmListener implements ConfirmDialogListener {
	final DynamicTeacherDetailActivity activity;
	final long itemId;
	final int position;

	/**
	 * The id and position are fixed when the dialog is created for that item.
	 */
	DeleteConfirmListener(
			DynamicTeacherDetailActivity activity,
			long itemId, int position) {
		this.activity = activity;
		this.itemId = itemId;
		this.position = position;
	}

	public final void onCancel() {
	}

	/**
	 * Only confirm acts, passing itemId to deleteMessage. Cancelling leaves everything as is.
	 */
	public final void onConfirm() {
		DynamicTeacherDetailActivity.deleteMessage(
				this.activity,
				this.itemId);
	}
}
