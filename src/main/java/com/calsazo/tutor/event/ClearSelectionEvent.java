package com.calsazo.tutor.event;

/**
 * Reports whether the batch-follow selection became empty (cleared true) or got its first teacher
 * (cleared false).
 */
public class ClearSelectionEvent {
	public boolean cleared;
}
