package com.calsazo.tutor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Bitmap helpers for decoding pictures at a bounded size and for round avatars.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The inSampleSize (a power of two) for a picture measured into options (inJustDecodeBounds):
     * halved as long as it still has more than maxNumOfPixels pixels and its shorter side stays at
     * least minSideLength after halving.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, long maxNumOfPixels) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        while ((long) (width / sampleSize) * (height / sampleSize) > maxNumOfPixels
                && Math.min(width, height) / (sampleSize * 2) >= minSideLength) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * The centre square of the bitmap cut to a circle, on a transparent background. Null stays
     * null.
     */
    public static Bitmap createAvatarBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
