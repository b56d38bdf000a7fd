package com.calsazo.tutor.adapter;

import android.view.View;

/**
 * The delete thumb of the user's own post: hands postId to showConfirmDialog on every click, with
 * no repeat-click guard.
 */
final class PhotoClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final String postId;

    PhotoClickListener(TopicPostAdapter topicPostAdapter, String postId) {
        adapter = topicPostAdapter;
        this.postId = postId;
    }

    @Override
    public final void onClick(View v) {
        TopicPostAdapter.showConfirmDialog(adapter, postId);
    }
}
