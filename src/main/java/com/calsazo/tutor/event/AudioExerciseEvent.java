package com.calsazo.tutor.event;

import java.util.ArrayList;

import com.calsazo.tutor.model.AudioExerciseModel.AudioExercise;

/**
 * Answers an AudioExerciseRequest with the audio exercises of the asked question (null when none
 * are known).
 */
public class AudioExerciseEvent {
	public ArrayList<AudioExercise> audioExercises;
}
