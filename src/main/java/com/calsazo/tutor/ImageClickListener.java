package com.calsazo.tutor;

import android.view.View;

import com.calsazo.util.ViewUtils;

/**
 * A picture of a post in CircleDetailActivity: opens it in the GIF or still-image viewer.
 */
final class ImageClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;
	final String url;

	ImageClickListener(CircleDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		ViewUtils.previewImage(activity, url);
	}
}
