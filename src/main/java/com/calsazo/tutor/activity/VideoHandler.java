package com.calsazo.tutor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calsazo.tutor.util.TimeUtils;

final class VideoHandler extends Handler
{
	final VideoViewActivity activity;

	VideoHandler(VideoViewActivity paramVideoViewActivity)
	{
		this.activity = paramVideoViewActivity;
	}

	public final void handleMessage(Message paramMessage)
	{
		// Codes match VideoViewActivity: 1 hides both bars, 2 updates progress, 3
		// falls through to finish().
		switch (paramMessage.what)
		{
		default:
			return;
		case 1:
			this.activity.controlBar.setVisibility(View.GONE);
			this.activity.bottomBar.setVisibility(View.GONE);
			return;
		case 2:
			if ((this.activity.videoView != null) && (this.activity.videoView.isPlaying()))
			{
				int i = this.activity.videoView.getCurrentPosition();
				this.activity.seekBar.setProgress(i);
				this.activity.timeText.setText(TimeUtils.formatDuration(i / 1000));
			}
			// Reschedules itself every second whether or not the video plays. The loop runs until
			// onPause removes message 2.
			this.activity.handler.sendEmptyMessageDelayed(2, 1000L);
			return;
		case 3:
		}
		this.activity.finish();
	}
}
