/*
 * Two matrices describe the picture: baseMatrix fits the drawable into the padded view, and
 * zoomMatrix holds the user's zoom and pan on top of it. onPreDraw rebuilds baseMatrix and clears
 * zoomMatrix when the drawable or a size changes, while pinch, drag and double tap change only
 * zoomMatrix. Each change ends in applyMatrix, which shifts zoomMatrix to keep the picture in
 * place and gives base-then-zoom to the ImageView.
 */
package com.calsazo.tutor.util.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.calsazo.tutor.fragment.ImageTapListener;

/**
 * Makes an ImageView zoomable: the picture is fitted to the view, pinching zooms it (1x to 3x),
 * a double tap steps the zoom (1x, 1.75x, 3x, back to 1x) around the tapped point, a drag moves a
 * zoomed picture without leaving empty edges, and a single tap on the picture is reported with
 * its position relative to the picture (0 to 1).
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * Zoom is measured against the fitted size, and zoomBy clamps it to MIN and MAX.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Scratch matrix shared by getDisplayRect and applyMatrix, both of which set it from
     * baseMatrix first.
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ImageTapListener tapListener;
    private Drawable fittedDrawable;
    /**
     * What the last fit was made for; onPreDraw refits only when one of these differs.
     */
    private int fittedWidth;
    private int fittedHeight;
    private int fittedDrawableWidth;
    private int fittedDrawableHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // Needed for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Skipping scrolls during a pinch leaves the pinch to move the picture only
                // through its focal zoom.
                if (!scaleDetector.isInProgress()) {
                    // Scroll distances run from the new point back to the old, so they are negated
                    // to make the picture follow the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // The 0.01 margins absorb float error: at 1 the target is 1.75, at about 1.75 it
                // is 3, and at about 3 it is 1, a factor of 1/3.
                float target = scale < MID_SCALE - 0.01f ? MID_SCALE : scale < MAX_SCALE - 0.01f ? MAX_SCALE : MIN_SCALE;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (tapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    tapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    /** The listener told of single taps on the picture. */
    public void setOnPhotoTapListener(ImageTapListener listener) {
        this.tapListener = listener;
    }

    /** The current zoom, 1 when the picture just fits the view. */
    public float getScale() {
        // zoomBy scales uniformly and pans leave scale alone, so the x scale is the zoom.
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch is left unconsumed, so nothing zooms until a drawable is set.
        if (imageView.getDrawable() == null) {
            return false;
        }
        // The scale detector goes first, so isInProgress is current when onScroll runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Refits the picture when the drawable or the view's size changed. */
    @Override
    public boolean onPreDraw() {
        Drawable d = imageView.getDrawable();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (d != null && width > 0 && height > 0 && (d != fittedDrawable || width != fittedWidth
                || height != fittedHeight || d.getIntrinsicWidth() != fittedDrawableWidth
                || d.getIntrinsicHeight() != fittedDrawableHeight)) {
            fittedDrawable = d;
            fittedWidth = width;
            fittedHeight = height;
            fittedDrawableWidth = d.getIntrinsicWidth();
            fittedDrawableHeight = d.getIntrinsicHeight();
            baseMatrix.reset();
            // Drawables without an intrinsic size report -1, and the fit then stays identity.
            if (fittedDrawableWidth > 0 && fittedDrawableHeight > 0) {
                baseMatrix.setRectToRect(new RectF(0, 0, fittedDrawableWidth, fittedDrawableHeight),
                        new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            }
            // A refit drops the user's zoom and pan, going back to scale 1.
            zoomMatrix.reset();
            applyMatrix();
        }
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: at 2.5 a pinch factor of 1.5 asks for 3.75, which is clamped to 3, so the
        // matrix scales by 1.2 about the focus.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    /** The picture's bounds on the view under the current zoom, or null without a picture. */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the picture centred where it is smaller than the view and edge to edge elsewhere. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // With a 1000-wide view, a 600-wide picture at left 100 gets dx 100 and is centred; a
            // wider one at left 50 gets dx -50, and a wider one ending at 900 gets dx 100.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // Stored in zoomMatrix so the next gesture starts from the corrected place.
            zoomMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
