package com.calsazo.tutor.event;

/**
 * Tells whether the teacher list is empty.
 */
public class TeacherListEmptyEvent {
	public final boolean isEmpty;

	public TeacherListEmptyEvent(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
}
