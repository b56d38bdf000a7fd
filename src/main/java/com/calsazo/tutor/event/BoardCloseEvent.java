package com.calsazo.tutor.event;

/**
 * Posted when the full-screen board player closes the board with the given id.
 */
public class BoardCloseEvent {
	public final String boardId;

	public BoardCloseEvent(String boardId) {
		this.boardId = boardId;
	}
}
