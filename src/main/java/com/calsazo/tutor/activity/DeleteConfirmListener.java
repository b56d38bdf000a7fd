package com.calsazo.tutor.activity;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class DeleteConfirmListener implements ConfirmDialogListener {
	final DynamicTeacherDetailActivity activity;
	final long itemId;
	final int position;

	DeleteConfirmListener(
			DynamicTeacherDetailActivity paramDynamicTeacherDetailActivity,
			long paramLong, int paramInt) {
		this.activity = paramDynamicTeacherDetailActivity;
		this.itemId = paramLong;
		this.position = paramInt;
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
