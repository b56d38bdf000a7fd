/*
 * Image-loading listener that ignores every event. MyAskListAdapter passes it to ImageLoader for
 * question pictures, so load start, success, failure and cancellation need no handling here.
 */
package com.calsazo.tutor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class SilentImageLoadListener implements ImageLoadingListener {
	final MyAskListAdapter adapter;
	SilentImageLoadListener(MyAskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onLoadingStarted(String uri, View view) { }

	@Override
	public final void onLoadingComplete(String uri, View view,
			Bitmap loadedImage) { }

	@Override
	public final void onLoadingFailed(String uri, View view, FailReason failReason) { }

	@Override
	public final void onLoadingCancelled(String uri, View view) { }
}
