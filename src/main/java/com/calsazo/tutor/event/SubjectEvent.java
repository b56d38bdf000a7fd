package com.calsazo.tutor.event;

/**
 * Posted after a subject request of type 2 succeeded, with the subject id.
 */
public class SubjectEvent {
	public String subjectId;
}
