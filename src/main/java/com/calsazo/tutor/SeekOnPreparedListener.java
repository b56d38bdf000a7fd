/*
 * Completes ExerciseBookDetailActivity's player setup once the media is prepared. It hides the
 * cover, attaches PlaybackBufferingListener and seeks to the position given at construction. It
 * then keeps playing or pauses according to the activity's playing flag. The seek bar's maximum is
 * set to the duration in milliseconds, so bar progress, seekTo and getCurrentPosition share one
 * scale.
 */
package com.calsazo.tutor;

import android.media.MediaPlayer;
import android.view.View;

import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.TimeUtils;

final class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
    final ExerciseBookDetailActivity activity;
    final int seekPosition;

    SeekOnPreparedListener(ExerciseBookDetailActivity exerciseBookDetailActivity, int seekPosition) {
        activity = exerciseBookDetailActivity;
        this.seekPosition = seekPosition;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        activity.playButton.setBackgroundResource(R.color.video_cover_black);
        activity.timeText.setVisibility(View.VISIBLE);
        // The buffering listener is attached only here, so buffering updates start after
        // preparation.
        mediaPlayer.setOnBufferingUpdateListener(new PlaybackBufferingListener(this));
        activity.mediaPlayer.seekTo(seekPosition);
        Logger.debug("zt", new StringBuilder("seek to : ").append(seekPosition / 1000).toString());
        activity.coverView.setVisibility(View.GONE);
        // The pause-play button shows the pause image while playing and the play image while
        // paused.
        if (activity.playing) {
            activity.pausePlayButton.setBackgroundResource(R.drawable.btn_audio_pause);
        } else {
            activity.pausePlayButton.setBackgroundResource(R.drawable.btn_audio_play);
            activity.mediaPlayer.pause();
        }
        // seekPosition is in milliseconds; for example, 125000 formats as 125 seconds.
        activity.timeText.setText(TimeUtils.formatDuration(seekPosition / 1000));
        activity.seekBar.setMax(activity.mediaPlayer.getDuration());
        String formatDuration = TimeUtils.formatDuration(activity.mediaPlayer.getDuration() / 1000);
        Logger.debug("zt", "seekTo : " + seekPosition + " duration : " + (activity.mediaPlayer.getDuration() / 1000.0d) + " durationStr : " + formatDuration);
    }
}
