/*
 * Fills the result page's post layout from the shared ExerciseCounts. For example, exerciseCount 3
 * with commentCount 2 shows "3个相关习题集" and "2个评价". Each run installs a fresh click listener, which
 * reads questionId only when tapped.
 */
package com.calsazo.tutor;

import android.view.View;

/**
 * Shows the exercise-set entry only when exerciseCount is positive. Otherwise the whole layout is hidden.
 */
final class ExerciseCountUpdater implements Runnable {

	final ResultActivity activity;
	final ExerciseCounts counts;

	ExerciseCountUpdater(ResultActivity activity, ExerciseCounts counts) {
		this.activity = activity;
		this.counts = counts;
	}

	@Override
	public final void run() {
		if (this.counts.exerciseCount > 0) {
			this.activity.postLayout.setVisibility(View.VISIBLE);
			activity.titleView.setText(this.counts.exerciseCount + "个相关习题集");
			if (this.counts.commentCount > 0) {
				activity.subtitleView.setText(this.counts.commentCount + "个评价");
			} else {
                // Cleared so a comment count from an earlier run does not remain.
                activity.subtitleView.setText("");
            }

			activity.postLayout.setOnClickListener(new ExerciseCountClickListener(this));
		} else {
			activity.postLayout.setVisibility(View.GONE);
		}
	}
}
