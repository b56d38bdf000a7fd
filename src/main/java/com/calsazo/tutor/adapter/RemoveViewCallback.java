/*
 * Animator listener given one image view and its container; once the animation ends it detaches
 * the view and returns it to the adapter's viewPool for reuse.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Cleans up one image view in the container when onAnimationEnd is called. onAnimationStart does
 * nothing.
 */
final class RemoveViewCallback extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final TopicPostAdapter adapter;
    private ImageView imageView;
    private RelativeLayout container;

    public RemoveViewCallback(TopicPostAdapter topicPostAdapter, ImageView imageView, RelativeLayout container) {
        adapter = topicPostAdapter;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Removed before recycling, so the pooled view has no parent; adding a view that still has
        // one to another layout throws IllegalStateException.
        container.removeView(imageView);
        adapter.viewPool.recycle(imageView);
    }
}
