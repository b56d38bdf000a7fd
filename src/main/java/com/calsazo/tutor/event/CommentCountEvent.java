package com.calsazo.tutor.event;

/**
 * The number of comments sent from the comment screen.
 */
public class CommentCountEvent {
	public int count;
}
