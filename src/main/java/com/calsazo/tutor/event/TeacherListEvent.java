package com.calsazo.tutor.event;

/**
 * A teacher's follow state changed: the teacher id and whether it is now followed.
 */
public class TeacherListEvent {
	public String teacherId;
	public boolean followed;
	public boolean changed;
}
