/*
 * Reacts to loading the question image. A failure shows an empty placeholder and a completed
 * bitmap is shown, and both then scroll the content below the picture into place. A cancelled load
 * is retried while createCount is below 2.
 */
package com.calsazo.tutor;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.calsazo.tutor.util.Logger;

final class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
  private final QuestionDetailActivity activity;

  ImageLoadListener(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  public final void onLoadingStarted(String imageUri, View view) {
    Logger.debug("loadImage", "started");
  }

  public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    Logger.debug("loadImage", "failed");
    activity.imageView.showEmptyImage();
    activity.scrollToView(activity.contentLayout, "mBelowPicRl empty image");
  }

  public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    // A null bitmap on completion leaves the view unchanged and skips the scroll.
    if (bitmap != null) {
      activity.imageView.setImageBitmap(bitmap);
      Logger.debug("loadImage", "complete width : " + bitmap.getWidth()
          + " height : " + bitmap.getHeight()
          + " should scroll y : " + activity.imageView.getScrollHeight());
      activity.scrollToView(activity.contentLayout, "mBelowPicRl");
    }
  }

  public final void onLoadingCancelled(String imageUri, View view) {
    Logger.debug("loadImage", "canceled");
    // With createCount 0 or 1 the load starts again; from 2 on a cancel is only logged.
    if (activity.createCount < 2) {
      activity.loadImage();
    }
  }
}
