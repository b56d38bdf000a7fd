package com.calsazo.tutor;

import android.graphics.Bitmap;
import android.view.View;

/**
 * ShowImageActivity's save button: stores the shown picture in the photo album.
 */
final class SaveClickListener implements View.OnClickListener {
	final ShowImageActivity activity;
	final Bitmap bitmap;

	SaveClickListener(ShowImageActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public final void onClick(View v) {
		ShowImageActivity.saveToAlbum(activity, bitmap);
	}
}
