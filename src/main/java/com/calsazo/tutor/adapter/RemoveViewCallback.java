package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Cleans up one image view in the container when b is called. a does nothing.
 */
final class RemoveViewCallback implements com.d.a.b {
    final TopicPostAdapter adapter;
    private ImageView imageView;
    private RelativeLayout container;

    public RemoveViewCallback(TopicPostAdapter topicPostAdapter, ImageView imgView, RelativeLayout con) {
        adapter = topicPostAdapter;
        imageView = imgView;
        container = con;
    }

    @Override
    public final void a(com.d.a.a_2 animation) {
    }

    @Override
    public final void b(com.d.a.a_2 animation) {
        // The view is detached before it goes back to viewPool, so a reused view has no parent.
        container.removeView(imageView);
        adapter.viewPool.recycle(imageView);
    }
}
