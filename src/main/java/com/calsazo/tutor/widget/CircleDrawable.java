/*
 * Paints a bitmap as a filled circle. A clamped BitmapShader carries the image; onBoundsChange
 * scales that shader and computes the radius, and draw then paints one circle centred in the
 * bounds. The scale is the larger of the width and height ratios, so the image always covers the
 * bounds, and any overflow falls outside the circle.
 */
package com.calsazo.tutor.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap clipped to a circle, scaled to cover the bounds.
 * 
 */
public final class CircleDrawable extends Drawable {

	protected final int margin;
	protected float radius;
	protected final BitmapShader shader;
	protected final Paint paint;
	protected Bitmap bitmap;

	public CircleDrawable(Bitmap bitmap, int margin) {
		this.margin = margin;

		this.bitmap = bitmap;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		Rect shaderBounds = getBounds();
		if (shaderBounds != null)
		{
			Matrix shaderMatrix = new Matrix();
			// For 200x100 bounds and a 100x100 bitmap, scaleX is 2 and scaleY is 1, so a scale of
			// 2 makes the image 200x200 and covers both sides.
			float scaleX = (float)shaderBounds.width() / bitmap.getWidth();
			float scaleY = (float)shaderBounds.height() / bitmap.getHeight();
			float scale;
			if(scaleX > scaleY)
				scale = scaleX;
			else
				scale = scaleY;
			shaderMatrix.postScale(scale, scale);
			shader.setLocalMatrix(shaderMatrix);
		}
		Rect circleBounds = getBounds();
		// The radius is half the shorter side less the margin: 200x100 bounds with margin 0 give
		// 50, and margin 10 gives 40.
		radius = circleBounds.width() < circleBounds.height() ? circleBounds.width() / 2f - margin : circleBounds.height() / 2f - margin;

	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();

		// The centre uses only the bounds' width and height, matching the shader, which is also
		// scaled from the canvas origin.
		float cx = bounds.width() / 2f;
		float cy = bounds.height() / 2f;
		canvas.drawCircle(cx, cy, radius, paint);
	}

	@Override
	public int getOpacity() {
		// TRANSLUCENT because the corners outside the circle are left unpainted.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha and colour filter go to the shared paint and take effect on the next draw.
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
