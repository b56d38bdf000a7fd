package com.calsazo.tutor.event;

/**
 * Posted after an answer's audio was evaluated: success, the audio (media) id and the level given.
 */
public class EvaluateSuccessEvent {
	public boolean success;
	public String mediaId;
	public int level;
}
