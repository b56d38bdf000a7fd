package com.calsazo.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Tags an image view with the url it has shown once the load completes, which ViewUtils.loadImage
 * reads to skip loading the same url again.
 */
final class DefaultImageLoadingListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null && loadedImage != null) {
            view.setTag(imageUri);
        }
    }
}
