/*
 * Closes the video screen when playback reaches the end.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener
{
	final VideoViewActivity activity;

	CompletionListener(VideoViewActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Reaching the end finishes with RESULT_OK and raises no VideoResultEvent.
	 */
	public final void onCompletion(MediaPlayer mp)
	{
		this.activity.setResult(Activity.RESULT_OK);
		// Cleared before finish() so that the later onDestroy sees false.
		this.activity.sendResultOnDestroy = false;
		this.activity.finish();
	}
}
