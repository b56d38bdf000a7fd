/*
 * Confirm-dialog handler that, on confirm, sends a delete request for topicId through a new
 * TopicApi with the adapter set as its listener; cancel does nothing.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class FollowConfirmListener implements ConfirmDialogListener {
    final TopicPostAdapter adapter;
    final String topicId;

    FollowConfirmListener(TopicPostAdapter topicPostAdapter, String topicId) {
        adapter = topicPostAdapter;
        this.topicId = topicId;
    }

    @Override
    public final void onConfirm() {
        TopicApi api = new TopicApi(adapter.context);
        api.setListener(adapter);
        api.deleteTopic(topicId);
    }

    @Override
    public final void onCancel() {
    }
}
