/*
 * Image-loading listener attached to each banner row. Start, failure, completion and cancellation
 * callbacks are all empty, so load outcomes never change the row or the adapter.
 */
package com.calsazo.tutor;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class OpsBannerImageLoadListener implements ImageLoadingListener {
  final OpsBannerAdapter adapter;
  
  OpsBannerImageLoadListener(OpsBannerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {

  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {

  }
}
