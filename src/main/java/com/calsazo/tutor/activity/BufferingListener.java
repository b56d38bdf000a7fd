/*
 * Buffering callback, attached by PreparedListener once the video is prepared, that shows the
 * buffered share on the seek bar and, while the video plays, the current position and elapsed-time
 * text.
 */
package com.calsazo.tutor.activity;

import android.media.MediaPlayer;

import com.calsazo.tutor.util.TimeUtils;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	int currentPosition;
	int duration;
	final PreparedListener parent;

	BufferingListener(PreparedListener parent)
	{
		this.parent = parent;
	}

	public final void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		this.duration = this.parent.activity.videoView.getDuration();
		// Percent becomes milliseconds: a 200000 ms video at 25% sets the secondary progress to
		// 50000.
		this.parent.activity.seekBar.setSecondaryProgress(this.duration * percent / 100);
		this.currentPosition = this.parent.activity.videoView.getCurrentPosition();
		if (this.parent.activity.videoView.isPlaying())
		{
			this.parent.activity.seekBar.setProgress(this.currentPosition);
			// The time text is formatted from whole seconds.
			this.parent.activity.timeText.setText(TimeUtils.formatDuration(this.currentPosition / 1000));
		}
	}
}
