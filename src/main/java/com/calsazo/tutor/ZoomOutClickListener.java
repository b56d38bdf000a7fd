package com.calsazo.tutor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

/**
 * ShowImageActivity's zoom-out button: shrinks the picture by a fifth around the view's centre,
 * down to a quarter of its size. The matrix is shared with the zoom-in button.
 */
final class ZoomOutClickListener implements View.OnClickListener {
	static final float MIN_SCALE = 0.25f;

	final ShowImageActivity activity;
	final Matrix matrix;
	final Bitmap bitmap;
	final int width;
	final int height;

	ZoomOutClickListener(ShowImageActivity activity, Matrix matrix, Bitmap bitmap, int width, int height) {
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
		float factor = Math.max(0.8f, MIN_SCALE / scale);
		if (factor >= 1f) {
			return;
		}
		matrix.postScale(factor, factor, width / 2f, height / 2f);
		activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
		activity.imageView.setImageMatrix(matrix);
		activity.imageView.invalidate();
	}
}
