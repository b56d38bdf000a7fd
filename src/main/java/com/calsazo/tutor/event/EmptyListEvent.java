package com.calsazo.tutor.event;

/**
 * Posted when the teacher list has no visible teacher left; reload asks the list to load again.
 */
public class EmptyListEvent {
	public boolean reload;
}
