package com.calsazo.tutor.event;

/**
 * Posted after a batch follow; isEmpty tells whether the selection was empty.
 */
public class SelectionEmptyEvent {
	public boolean isEmpty;
}
