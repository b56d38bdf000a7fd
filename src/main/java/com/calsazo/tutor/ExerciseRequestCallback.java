/*
 * Checks the reply's type, then looks for which of the problem's first three steps has a stored
 * answer with this question id. It hands the exercises to ResultActivity for that step. A failure
 * message string is shown as a toast.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.AudioExerciseModel;
import com.calsazo.tutor.data.ImageRecordStore;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

/**
 * The related exercises of one answer of ResultActivity (by its question id): they are shown on
 * that answer's page.
 */
final class ExerciseRequestCallback implements ApiListener {
	final ResultActivity activity;
	final String questionId;

	ExerciseRequestCallback(ResultActivity activity, String questionId) {
		this.activity = activity;
		this.questionId = questionId;
	}

	@Override
	public final void onSuccess(Object data) {
		// Replies of another type, replies with no result, and replies arriving when the page has
		// no problem are dropped silently.
		if (!(data instanceof AudioExerciseModel) || ((AudioExerciseModel) data).result == null || activity.problem == null) {
			return;
		}
		// Steps 0 to 2 are tried in order. The first match wins, and no later step is checked.
		for (int step = 0; step < 3; step++) {
			Answer answer = ImageRecordStore.getAnswer(activity, activity.problem.imgUuid, step);
			if (answer != null && questionId != null && questionId.equals(answer.questionId)) {
				ResultActivity.showAudioExercises(activity, 1, (AudioExerciseModel) data, null, step);
				return;
			}
		}
	}

	@Override
	public final void onFailure(Object data) {
		if (data instanceof String) {
			ViewUtils.showToast(activity, (String) data);
		}
	}
}
