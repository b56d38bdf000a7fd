/*
 * Deletes one reply when the confirm dialog is accepted, using a new TopicApi whose listener is
 * the activity, so the result reaches the activity's own callbacks. Cancelling does nothing.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class ReplyDeleteConfirmListener implements ConfirmDialogListener {
    final CircleDetailActivity activity;
    final String replyId;

    ReplyDeleteConfirmListener(CircleDetailActivity activity, String replyId) {
        this.activity = activity;
        this.replyId = replyId;
    }

    @Override
    public final void onConfirm() {
        TopicApi api = new TopicApi(activity);
        api.setListener(activity);
        api.deleteReply(replyId);
    }

    @Override
    public final void onCancel() {
    }
}
