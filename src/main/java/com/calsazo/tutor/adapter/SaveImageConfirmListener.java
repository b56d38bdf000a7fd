/*
 * Confirm-dialog handler for the save prompt: on confirm it passes the bitmap shown in the row's
 * photoView to saveImageToAlbum; cancel does nothing.
 */
package com.calsazo.tutor.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class SaveImageConfirmListener implements ConfirmDialogListener {
    final PraiseTouchListener listener;

    SaveImageConfirmListener(PraiseTouchListener praiseTouchListener) {
        listener = praiseTouchListener;
    }

    @Override
    public final void onConfirm() {
        // The cast throws ClassCastException if the view's drawable is not a BitmapDrawable, and a
        // null bitmap is skipped.
        Bitmap bitmap = ((BitmapDrawable) listener.holder.photoView.getDrawable()).getBitmap();
        if (bitmap != null) {
            TopicPostAdapter.saveImageToAlbum(listener.adapter, bitmap);
        }
    }

    @Override
    public final void onCancel() {
    }
}
