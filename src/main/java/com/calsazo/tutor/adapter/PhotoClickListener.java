package com.calsazo.tutor.adapter;

import android.view.View;

/**
 * Hands imageUrl to adapter.openPhoto on every click, with no repeat-click guard.
 */
final class PhotoClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final String imageUrl;

    PhotoClickListener(TopicPostAdapter topicPostAdapter, String str) {
        adapter = topicPostAdapter;
        imageUrl = str;
    }

    @Override
    public final void onClick(View v) {
        adapter.openPhoto(imageUrl);
    }
}
