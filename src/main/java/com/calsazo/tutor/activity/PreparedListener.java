/*
 * Runs once the VideoView has prepared its media. It turns the cover black, attaches a
 * BufferingListener, seeks to the position given to startPlayback, hides the loading bar, applies
 * the wanted play state and sizes the seek bar to the duration.
 */
package com.calsazo.tutor.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.calsazo.tutor.R;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.TimeUtils;

final class PreparedListener implements MediaPlayer.OnPreparedListener
{
	final VideoViewActivity activity;
	final int seekPosition;

	PreparedListener(VideoViewActivity activity, int seekPosition)
	{
		this.activity = activity;
		this.seekPosition = seekPosition;
	}

	public final void onPrepared(MediaPlayer mp)
	{
		this.activity.coverView.setBackgroundResource(R.color.video_cover_black);
		this.activity.timeText.setVisibility(View.VISIBLE);
		mp.setOnBufferingUpdateListener(new BufferingListener(this));
		this.activity.videoView.seekTo(this.seekPosition);
		Logger.info("mVideoView", "seek to : " + this.seekPosition / 1000);
		this.activity.loadingBar.setVisibility(View.GONE);
		// startPlayback has already called start(), so the not-playing state must pause here; the
		// playing state only needs the pause icon.
		if (this.activity.playing)
		{
			this.activity.playButton.setBackgroundResource(R.drawable.btn_audio_pause);
		}
		else
		{
			this.activity.playButton.setBackgroundResource(R.drawable.btn_audio_play);
			this.activity.videoView.pause();
		}
		// A seekPosition of 75000 ms shows as 75 seconds.
		this.activity.timeText.setText(TimeUtils.formatDuration(this.seekPosition / 1000));
		// The maximum is in milliseconds, the same unit as the progress set by BufferingListener,
		// VideoHandler and SeekBarListener.
		this.activity.seekBar.setMax(this.activity.videoView.getDuration());
		String durationText = TimeUtils.formatDuration(this.activity.videoView.getDuration() / 1000);
		Logger.info("setMax", "seekTo : " + this.seekPosition + " duration : " + this.activity.videoView.getDuration() / 1000.0D + " durationStr : " + durationText);
	}
}
