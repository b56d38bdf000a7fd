package com.calsazo.tutor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calsazo.tutor.R;

/**
 * The question photo at the top of the question screen. The photo is drawn at the view's width
 * from the top; the part below the view's bottom is what the screen can scroll into sight
 * (getScrollHeight).
 */
public class ZnImageView extends ImageView {

	public ZnImageView(Context context) {
		this(context, null);
	}

	public ZnImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		fitWidth();
		return changed;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitWidth();
	}

	private void fitWidth() {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || width <= 0) {
			return;
		}
		float scale = (float) width / drawable.getIntrinsicWidth();
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		setImageMatrix(matrix);
	}

	/** How far the photo, drawn at the view's width, reaches below the view; 0 when it fits. */
	public int getScrollHeight() {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || width <= 0) {
			return 0;
		}
		int shownHeight = Math.round((float) drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth());
		return Math.max(0, shownHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	/** Shows the placeholder used when the photo cannot be loaded. */
	public void showEmptyImage() {
		setScaleType(ScaleType.CENTER_INSIDE);
		setImageResource(R.drawable.placeholder_photo);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		setScaleType(ScaleType.MATRIX);
		super.setImageBitmap(bm);
	}
}
