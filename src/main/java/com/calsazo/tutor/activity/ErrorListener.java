/*
 * On any playback error, restarts the video from position 0 through startPlayback, which also
 * installs new listeners.
 */
package com.calsazo.tutor.activity;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener
{
	final VideoViewActivity activity;

	ErrorListener(VideoViewActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		this.activity.startPlayback(0);
		return false;
	}
}
