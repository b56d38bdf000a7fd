/*
 * Receives the image-loading callbacks for chat images shown by InteractionMessageAdapter and
 * ignores all four of them, so starting, finishing, failing or cancelling a load causes no extra
 * work.
 */
package com.calsazo.tutor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ChatImageLoadingListener implements ImageLoadingListener {

    /**
     * Adapter that passes this listener to ImageLoader when it displays a teacher's image message.
     */
    final InteractionMessageAdapter adapter;

    ChatImageLoadingListener(InteractionMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
}
