package com.calsazo.tutor;

import android.view.View;

/**
 * ShowImageActivity's cancel button on the preview of a picked image: closes it and keeps the image.
 */
final class CancelClickListener implements View.OnClickListener {
	final ShowImageActivity activity;

	CancelClickListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(ShowImageActivity.RESULT_CANCELED);
		activity.finish();
	}
}
