package com.calsazo.tutor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

/**
 * ShowImageActivity's zoom-in button: enlarges the picture by a quarter around the view's centre,
 * up to four times its size. The matrix is shared with the zoom-out button.
 */
final class ZoomInClickListener implements View.OnClickListener {
	static final float MAX_SCALE = 4f;

	final ShowImageActivity activity;
	final Matrix matrix;
	final Bitmap bitmap;
	final int width;
	final int height;

	ZoomInClickListener(ShowImageActivity activity, Matrix matrix, Bitmap bitmap, int width, int height) {
		this.activity = activity;
		this.matrix = matrix;
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void onClick(View v) {
		float[] values = new float[9];
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		float factor = Math.min(1.25f, MAX_SCALE / scale);
		if (factor <= 1f) {
			return;
		}
		matrix.postScale(factor, factor, width / 2f, height / 2f);
		activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
		activity.imageView.setImageMatrix(matrix);
		activity.imageView.invalidate();
	}
}
