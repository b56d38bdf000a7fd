package com.calsazo.tutor;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.a.b;
import com.e.a.b.f.a_2;

/**
 * All image-load events are ignored. This listener only satisfies the loader's callback type.
 */
final class OpsBannerImageLoadListener implements a_2 {
  final OpsBannerAdapter adapter;
  
  OpsBannerImageLoadListener(OpsBannerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onLoadingStarted(String fileUrl, View paramView) {

  }

  @Override
  public void onLoadingFailed(String paramString, View paramView, b paramFailReason) {

  }

  @Override
  public void onLoadingComplete(String fileUrl, View paramView, Bitmap paramBitmap) {

  }

  @Override
  public void onLoadingCancelled(String paramString, View paramView) {

  }
}
