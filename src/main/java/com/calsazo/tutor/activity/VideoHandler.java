/*
 * Main-thread message handler for VideoViewActivity: it hides the control bars, drives a
 * once-per-second progress refresh and performs delayed finishes.
 */
package com.calsazo.tutor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calsazo.tutor.util.TimeUtils;

final class VideoHandler extends Handler
{
	final VideoViewActivity activity;

	VideoHandler(VideoViewActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		// Codes match VideoViewActivity: 1 hides both bars, 2 updates progress, 3
		// falls through to finish().
		switch (msg.what)
		{
		default:
			return;
		case 1:
			this.activity.controlBar.setVisibility(View.GONE);
			this.activity.bottomBar.setVisibility(View.GONE);
			return;
		case 2:
			// Progress is only written while the video plays, but the message is always queued
			// again, so the loop runs until onPause removes it.
			if ((this.activity.videoView != null) && (this.activity.videoView.isPlaying()))
			{
				int position = this.activity.videoView.getCurrentPosition();
				this.activity.seekBar.setProgress(position);
				// A position of 61000 ms shows as 61 seconds.
				this.activity.timeText.setText(TimeUtils.formatDuration(position / 1000));
			}
			this.activity.handler.sendEmptyMessageDelayed(2, 1000L);
			return;
		case 3:
		}
		this.activity.finish();
	}
}
