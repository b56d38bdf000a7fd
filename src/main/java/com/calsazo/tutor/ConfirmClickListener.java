package com.calsazo.tutor;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.widget.ConfirmDialogListener;

/**
 * Two confirmations of this package. In ShowImageActivity's preview of a picked image the confirm
 * button removes the image: it returns RESULT_OK with result "delete" to NewPostActivity. In
 * CircleDetailActivity's confirm dialog, confirming deletes the topic whose id it holds.
 */
final class ConfirmClickListener implements View.OnClickListener, ConfirmDialogListener {
	final ShowImageActivity imageActivity;
	final CircleDetailActivity circleActivity;
	final String value;

	ConfirmClickListener(ShowImageActivity activity) {
		this.imageActivity = activity;
		this.circleActivity = null;
		this.value = null;
	}

	ConfirmClickListener(CircleDetailActivity activity, String value) {
		this.imageActivity = null;
		this.circleActivity = activity;
		this.value = value;
	}

	@Override
	public final void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("result", "delete");
		imageActivity.setResult(ShowImageActivity.RESULT_OK, data);
		imageActivity.finish();
	}

	@Override
	public final void onConfirm() {
		CircleDetailActivity.requestDelete(circleActivity, value);
	}

	@Override
	public final void onCancel() {
	}
}
