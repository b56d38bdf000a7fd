/*
 * Hands ImageLoader's result back to CWSeeImageActivity. When a load completes, it puts the bitmap
 * into the activity's image view, shows that layer and hides the progress bar.
 */
package com.calsazo.tutor;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CWSeeImageLoadListener implements ImageLoadingListener {
    final CWSeeImageActivity activity;

    CWSeeImageLoadListener(CWSeeImageActivity cwSeeImageActivity) {
        activity = cwSeeImageActivity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    /**
     * Only a completed load changes the screen. Failure or cancel leaves the loading view showing.
     */
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // imageLayout and loadingView are read from the activity as they stand now; onCreate sets
        // both before it starts the load.
        activity.imageLayout.imageView.setImageBitmap(bitmap);
        activity.imageLayout.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
