package com.calsazo.tutor.fragment;

/**
 * Shows the chosen grade in the header of the subject page.
 */
final class SubjectUpdateRunnable implements Runnable {
	final ExerciseSubjectFragment fragment;
	final String grade;

	SubjectUpdateRunnable(ExerciseSubjectFragment fragment, String grade) {
		this.fragment = fragment;
		this.grade = grade;
	}

	@Override
	public final void run() {
		fragment.gradeLabel.setText(grade);
	}
}
