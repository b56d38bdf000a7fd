/*
 * Click handler that calls the adapter's openTopicDetail for its stored topicId with false, where
 * AcceptClickListener passes true.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

final class ShowAcceptClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final String topicId;

    ShowAcceptClickListener(TopicPostAdapter topicPostAdapter, String topicId) {
        adapter = topicPostAdapter;
        this.topicId = topicId;
    }

    @Override
    public final void onClick(View v) {
        adapter.openTopicDetail(topicId, false);
    }
}
