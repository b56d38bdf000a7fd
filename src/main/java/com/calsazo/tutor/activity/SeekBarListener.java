/*
 * Lets the user scrub through the video. Touching the seek bar pauses playback; releasing it seeks
 * to the chosen millisecond position, resumes only if the activity was playing, and updates the
 * time text.
 */
package com.calsazo.tutor.activity;

import android.widget.SeekBar;

import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.TimeUtils;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final VideoViewActivity activity;

	SeekBarListener(VideoViewActivity activity)
	{
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
	}

	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		if (this.activity.videoView != null)
		{
			try
			{
				this.activity.videoView.pause();
				return;
			}
			catch (Exception e)
			{
				// Errors from pause are logged and swallowed.
				Logger.e("VideoView Activity", "onSeekBarTrackingStart");
			}
		}
	}

	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		int progress = seekBar.getProgress();
		if (this.activity.videoView != null)
		{
			try
			{
				if (this.activity.playing)
				{
					this.activity.videoView.seekTo(progress);
					this.activity.videoView.start();
				}
				else
				{
					this.activity.videoView.seekTo(progress);
				}
			}
			catch (Exception e)
			{
				Logger.e("zt", "onSeekBarTrackingStopped");
			}
			// The text is updated even if the seek threw; progress 90500 shows 90 seconds.
			this.activity.timeText.setText(TimeUtils.formatDuration(progress / 1000));
		}
	}
}
