package com.calsazo.tutor.widget;

import android.graphics.Bitmap;

/**
 * Can display bitmap in round.
 */
public final class CircleBitmapDisplayer implements com.e.a.b.c.a_2 {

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
	public void a(Bitmap bitmap, com.e.a.b.e.a_2 imageAware) {
		// Any other wrapper type throws IllegalArgumentException before drawing.
		if (!(imageAware instanceof com.e.a.b.e.b)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		imageAware.a(new CircleDrawable(bitmap, margin));
	}
}
