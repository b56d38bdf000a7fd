package com.calsazo.tutor.activity;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener
{
	final VideoViewActivity activity;

	ErrorListener(VideoViewActivity paramVideoViewActivity)
	{
		this.activity = paramVideoViewActivity;
	}

	/**
	 * Any error restarts playback from 0. Returning false leaves VideoView's own error handling
	 * active.
	 */
	public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
	{
		this.activity.startPlayback(0);
		return false;
	}
}
