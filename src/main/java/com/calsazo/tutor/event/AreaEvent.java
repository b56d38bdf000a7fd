package com.calsazo.tutor.event;

/**
 * Tells the school list whether the location step succeeded: status 1 on success, 2 on failure.
 */
public class AreaEvent {
	public int status;
}
