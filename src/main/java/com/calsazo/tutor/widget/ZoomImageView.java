package com.calsazo.tutor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of the image screen. It shows the bitmap fitted to the view; zooming is done by the
 * screen's touch and zoom-button listeners, which hand it scaled bitmaps.
 */
public class ZoomImageView extends ImageView {

	public ZoomImageView(Context context) {
		super(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
