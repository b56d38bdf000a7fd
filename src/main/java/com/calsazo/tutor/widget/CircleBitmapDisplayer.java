package com.calsazo.tutor.widget;

import android.graphics.Bitmap;

/**
 * Can display bitmap in round.
 */
public final class CircleBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

	protected final int margin;

	/** Default to create instance with default 0 pixel margin */
	public CircleBitmapDisplayer() {
		this(0);
	}

	/**
	 * @param margin Size of blank margin between image border and round bitmap
	 */
	private CircleBitmapDisplayer(int margin) {
		this.margin = margin;
	}

	@Override
	public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
		// Any other wrapper type throws IllegalArgumentException before drawing.
		if (!(imageAware instanceof com.nostra13.universalimageloader.core.imageaware.ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		imageAware.setImageDrawable(new CircleDrawable(bitmap, margin));
	}
}
