package com.calsazo.tutor;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * ShowImageActivity's load of a picture by URL: once loaded, the picture shows and the zoom and
 * save buttons work on it; a failed load says so.
 */
final class ShowImageLoadListener implements ImageLoadingListener {
	final ShowImageActivity activity;

	ShowImageLoadListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingStarted(String url, View view) {
		activity.tipText.setText("图片加载中...");
	}

	@Override
	public final void onLoadingFailed(String url, View view, FailReason failReason) {
		activity.tipText.setText("图片加载失败...");
	}

	@Override
	public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
		if (bitmap == null) {
			activity.tipText.setText("图片加载失败...");
			return;
		}
		activity.bitmap = bitmap;
		activity.tipText.setVisibility(View.GONE);
		activity.imageView.setVisibility(View.VISIBLE);
		activity.bindButtons(bitmap);
	}

	@Override
	public final void onLoadingCancelled(String url, View view) {
	}
}
