/*
 * Image-loading listener for a study adapter whose four callbacks (started, complete, failed,
 * cancelled) are all empty, so no outcome of a load triggers any extra work.
 */
package com.calsazo.tutor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadListener implements ImageLoadingListener {
    /**
     * Stored by the constructor, but none of the callbacks reads it.
     */
    final InteractionStudyAdapter adapter;

    AvatarLoadListener(InteractionStudyAdapter adapter) {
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
