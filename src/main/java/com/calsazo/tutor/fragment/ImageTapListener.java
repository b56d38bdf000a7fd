package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.view.View;

/**
 * Told by the image's PhotoViewAttacher when the photo is tapped: a tap closes the image viewer.
 */
public final class ImageTapListener {
	final ImageDetailFragment fragment;

	ImageTapListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * x and y are the tap's position relative to the shown image, from 0 to 1.
	 */
	public final void onPhotoTap(View view, float x, float y) {
		Activity activity = fragment.getActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
