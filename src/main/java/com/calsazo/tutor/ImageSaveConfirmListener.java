/*
 * Saves the post image when the save dialog is confirmed. It reaches the activity through the
 * touch listener that created it, and cancelling does nothing.
 */
package com.calsazo.tutor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class ImageSaveConfirmListener implements ConfirmDialogListener {
    final PraiseTouchListener touchListener;

    ImageSaveConfirmListener(PraiseTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void onConfirm() {
        // postImage must hold a BitmapDrawable at confirm time: any other drawable type fails this
        // cast, and an empty image fails on getBitmap.
        BitmapDrawable drawable = (BitmapDrawable) touchListener.activity.postImage.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null) {
            CircleDetailActivity.saveImage(touchListener.activity, bitmap);
        }
    }

    @Override
    public final void onCancel() {
    }
}
