package com.calsazo.tutor.activity;

import android.widget.SeekBar;

import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.TimeUtils;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final VideoViewActivity activity;

	SeekBarListener(VideoViewActivity paramVideoViewActivity)
	{
		this.activity = paramVideoViewActivity;
	}

	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
	{
	}

	/**
	 * Pauses while the thumb is dragged, so the video does not move under it.
	 */
	public final void onStartTrackingTouch(SeekBar paramSeekBar)
	{
		if (this.activity.videoView != null)
		{
			try
			{
				this.activity.videoView.pause();
				return;
			}
			catch (Exception localException)
			{
				Logger.e("VideoView Activity", "onSeekBarTrackingStart");
			}
		}
	}

	public final void onStopTrackingTouch(SeekBar paramSeekBar)
	{
		// Progress is in milliseconds, because PreparedListener sets the max to the duration.
		// Playback resumes only if playing was true before the drag.
		int i = paramSeekBar.getProgress();
		if (this.activity.videoView != null)
		{
			try
			{
				if (this.activity.playing)
				{
					this.activity.videoView.seekTo(i);
					this.activity.videoView.start();
				}
				else
				{
					this.activity.videoView.seekTo(i);
				}
			}
			catch (Exception localException)
			{
				Logger.e("zt", "onSeekBarTrackingStopped");
			}
			// Label shows whole seconds, e.g. 65400 ms gives 65.
			this.activity.timeText.setText(TimeUtils.formatDuration(i / 1000));
		}
	}
}
