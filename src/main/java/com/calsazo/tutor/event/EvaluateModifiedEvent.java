package com.calsazo.tutor.event;

/**
 * A changed evaluation of an exercise book: its id, rating type and comment text.
 */
public class EvaluateModifiedEvent {
	public String exercisesId;
	public int type;
	public String comment;
}
