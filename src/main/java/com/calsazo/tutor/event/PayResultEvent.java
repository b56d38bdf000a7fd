package com.calsazo.tutor.event;

/**
 * Count changes for one row of the special list: position (-1 = reload praise), share count
 * change, praise state (0 unpraised, 1 praised, other values unchanged) and reply count change.
 */
public class PayResultEvent {
	public int position;
	public int shareCountChange;
	public int praiseState;
	public int replyCountChange;
}
