package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;

/**
 * The question history reloaded for ResultActivity: its previous/next buttons are redrawn.
 */
final class QuestionListCallback implements ApiListener {
	final ResultActivity activity;

	QuestionListCallback(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object data) {
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new RefreshResultRunnable(activity));
		}
	}

	@Override
	public final void onFailure(Object data) {
	}
}
