/*
 * Receives Universal Image Loader events for a row's post picture and acts only on completion,
 * placing the decoded bitmap into the holder's postImageView; start, failure and cancellation are
 * ignored.
 */
package com.calsazo.tutor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PostImageLoadListener implements ImageLoadingListener {

    final PostListAdapter adapter;
    final PostViewHolder holder;

    PostImageLoadListener(PostListAdapter postListAdapter, PostViewHolder holder) {
        this.adapter = postListAdapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Writes to the holder captured at bind time rather than to the view argument; a null
        // bitmap leaves the current image in place.
        if(loadedImage != null)
            holder.postImageView.setImageBitmap(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
