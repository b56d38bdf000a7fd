package com.calsazo.tutor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.calsazo.tutor.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image viewer's picture (PhotoViewAttacher on ImageDetailFragment): fitted to its view, a
 * double tap steps the zoom 1x → 1.75x → 3x → 1x, and a single tap on the picture (not on the
 * empty band beside it) closes the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageZoomTest {
	private ImageView image;

	@Test
	public void doubleTapStepsTheZoomAndATapOnThePictureCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
				.putExtra("image_urls", new String[] {"http://webapi.learnhub.example/q/1.jpg"});
		ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		image = (ImageView) viewer.findViewById(R.id.image);
		// The viewer's own load of the URL (the backend has no such picture) no longer reaches the view.
		ImageLoader.getInstance().cancelDisplayTask(image);
		// The picture arrives (twice as wide as high) and is fitted on the next draw.
		image.setImageDrawable(new BitmapDrawable(image.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
		float fitted = scale();
		RectF picture = shown();
		assertEquals(image.getWidth(), picture.width(), 0.5f);
		assertTrue(picture.top > 2);

		float x = picture.centerX(), y = picture.centerY();
		doubleTap(x, y);
		assertEquals(1.75f, scale() / fitted, 0.01f);
		doubleTap(x, y);
		assertEquals(3f, scale() / fitted, 0.01f);
		doubleTap(x, y);
		assertEquals(1f, scale() / fitted, 0.01f);
		assertFalse(viewer.isFinishing());

		tap(x, picture.top / 2);
		assertFalse(viewer.isFinishing());
		tap(x, y);
		assertTrue(viewer.isFinishing());
	}

	private float scale() {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private RectF shown() {
		RectF rect = new RectF(0, 0, image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
		image.getImageMatrix().mapRect(rect);
		return rect;
	}

	private void tap(float x, float y) {
		touch(x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private void doubleTap(float x, float y) {
		touch(x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		touch(x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private void touch(float x, float y) {
		long down = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, y, 0));
	}
}
