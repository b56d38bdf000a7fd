package com.calsazo.tutor.event;

import android.content.Intent;

/**
 * The result intent of the full-screen board player (board_id, board_url, paused,
 * board_current_time).
 */
public class VideoResultEvent {
	public Intent intent;
}
