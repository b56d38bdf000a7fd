/*
 * Image-loading listener for the interaction message adapter whose four callbacks are all empty,
 * so starting, finishing, failing or cancelling a load runs no code of its own.
 */
package com.calsazo.tutor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class InteractionImageLoadListener implements ImageLoadingListener {
    /**
     * Kept only as a reference; no callback reads it.
     */
    final InteractionMessageAdapter adapter;

    InteractionImageLoadListener(InteractionMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
}
