package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.widget.ConfirmDialogListener;

/**
 * TopicPostAdapter's delete confirmation: confirming deletes the post; the adapter gets the
 * DeletePostModel reply and removes the row.
 */
final class ConfirmClickListener implements ConfirmDialogListener {
	final TopicPostAdapter adapter;
	final String postId;

	ConfirmClickListener(TopicPostAdapter adapter, String postId) {
		this.adapter = adapter;
		this.postId = postId;
	}

	@Override
	public final void onConfirm() {
		TopicApi api = new TopicApi(adapter.context);
		api.setListener(adapter);
		api.deleteTopic(postId);
	}

	@Override
	public final void onCancel() {
	}
}
