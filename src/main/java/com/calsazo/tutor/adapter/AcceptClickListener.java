/*
 * Click handler that opens the topic detail for its stored topicId through the adapter's
 * openTopicDetail, passing true.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

final class AcceptClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final String topicId;

    AcceptClickListener(TopicPostAdapter topicPostAdapter, String topicId) {
        adapter = topicPostAdapter;
        this.topicId = topicId;
    }

    @Override
    public final void onClick(View v) {
        adapter.openTopicDetail(topicId, true);
    }
}
