package com.calsazo.tutor;

/**
 * Plain holder of one step's exercise counts and its question id. ExerciseCountUpdater reads
 * exerciseCount, commentCount and questionId.
 */
final class ExerciseCounts {

	public int type;
	public int exerciseCount;
	public int commentCount;
	public int step;
	public String questionId;
	final ResultActivity activity;

	ExerciseCounts(ResultActivity activity) {
		this.activity = activity;
	}
}
