package com.calsazo.tutor.event;

/**
 * Asks the open question screen for the audio exercises of one question.
 */
public class AudioExerciseRequest {
	public String questionId;
}
