package com.calsazo.tutor;

/**
 * Plain holder of counts and a title. ExerciseCountUpdater reads countB, countC and title.
 */
final class ExerciseCounts {

	public int countA;
	public int countB;
	public int countC;
	public int countD;
	public String title;
	final ResultActivity activity;

	ExerciseCounts(ResultActivity activity) {
		this.activity = activity;
	}
}
