package com.calsazo.tutor.event;

/**
 * Changes one row of the special list: the position, comment count change and praise state (-1
 * leaves praise as it is).
 */
public class ListRefreshEvent {
	public int position;
	public int commentDelta;
	public int praiseDelta;
	public int praiseState;
}
