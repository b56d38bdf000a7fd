/*
 * Receives the topic-replies response requested when a mode-3 row of AnswerListAdapter is clicked.
 * If the result is a TopicListModel with status 0, it opens CircleDetailActivity for the stored
 * post id; a failure carrying a TopicListModel shows its msg as a toast.
 */
package com.calsazo.tutor.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.tutor.CircleDetailActivity;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.model.TopicListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

final class PostStatusCallback implements ApiListener {
	final AnswerListAdapter adapter;
	final String contentId;

	PostStatusCallback(AnswerListAdapter adapter, String contentId) {
		this.adapter = adapter;
		this.contentId = contentId;
	}

	@Override
	public final void onSuccess(Object result) {
		if ((result instanceof TopicListModel)) {
			// Any other status or result type opens nothing and shows no message.
			if (((TopicListModel) result).status == 0) {
				Bundle bundle = new Bundle();
				// The CircleModel carries only postId; the detail screen receives it as a
				// parcelable under "object".
				CircleModel model = new CircleModel();
				model.postId = contentId;
				Intent intent = new Intent(adapter.context, CircleDetailActivity.class);
				bundle.putParcelable("object", model);
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
			}
		}
	}

	@Override
	public final void onFailure(Object reason) {
		if ((reason instanceof TopicListModel)) {
			ViewUtils.showToast(adapter.context, ((TopicListModel) reason).msg);
		}
	}
}
