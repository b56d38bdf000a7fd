package com.calsazo.tutor;

import android.view.View;

/**
 * Opens the exercise set using the question id held by the shared counts object when the click happens.
 */
final class ExerciseCountClickListener implements View.OnClickListener {

	final ExerciseCountUpdater updater;

	ExerciseCountClickListener(ExerciseCountUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(View v) {
		ResultActivity.openOwnedExerciseBook(this.updater.activity, this.updater.counts.questionId);
	}
}
