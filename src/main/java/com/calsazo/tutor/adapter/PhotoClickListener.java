package com.calsazo.tutor.adapter;

import android.view.View;

/**
 * The delete thumb of the user's own post: hands the post id (held in imageUrl) to
 * showConfirmDialog on every click, with no repeat-click guard.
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
        TopicPostAdapter.showConfirmDialog(adapter, imageUrl);
    }
}
