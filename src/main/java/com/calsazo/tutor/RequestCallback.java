/*
 * Turns an ApiListener response into a ResultCallback call. This happens only when a
 * ResultCallback was given and the page's active activity exists and is not finishing; otherwise
 * the response is dropped.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.event.SubjectEvent;

import de.greenrobot.event.EventBus;

final class RequestCallback implements ApiListener {

	final ResultActivity activity;
	final ResultCallback resultCallback;
	final int requestType;
	final String subjectId;

	RequestCallback(ResultActivity activity, ResultCallback resultCallback, int requestType, String subjectId) {
		this.activity = activity;
		this.resultCallback = resultCallback;
		this.requestType = requestType;
		this.subjectId = subjectId;
	}

	@Override
	public final void onSuccess(Object data) {
		if ((resultCallback != null) && (activity.activeActivity != null) && (!activity.activeActivity.isFinishing())) {
			// For request type 2, success first posts a SubjectEvent with the subject id, then
			// calls onSuccess.
			if (requestType == 2) {
				SubjectEvent subjectEvent = new SubjectEvent();
				subjectEvent.subjectId = subjectId;
				EventBus.getDefault().post(subjectEvent);
			}
			resultCallback.onSuccess();
		}
	}

	@Override
	public final void onFailure(Object data) {
		if ((resultCallback != null) && (activity.activeActivity != null) && (!activity.activeActivity.isFinishing())) {
			resultCallback.onFailure();
		}
	}
}
