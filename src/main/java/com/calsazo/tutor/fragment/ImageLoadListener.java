/*
 * Maps the image loader's four callbacks onto the fragment's progress bar. Started shows it, and
 * failed, complete and cancelled each hide it, so the bar never stays up after a load ends.
 */
package com.calsazo.tutor.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * ImageDetailFragment's picture load: the progress circle shows while loading and goes when it
 * ends; a failed load says so.
 */
final class ImageLoadListener implements ImageLoadingListener {
	final ImageDetailFragment fragment;

	ImageLoadListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadingStarted(String url, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingFailed(String url, View view, FailReason failReason) {
		fragment.progressBar.setVisibility(View.GONE);
		// The toast needs a Context, so a failure after the fragment has detached only hides the
		// bar.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "图片加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingCancelled(String url, View view) {
		// A cancelled load hides the bar without any toast, unlike a failed one.
		fragment.progressBar.setVisibility(View.GONE);
	}
}
