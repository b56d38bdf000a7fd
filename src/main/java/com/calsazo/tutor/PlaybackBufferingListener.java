/*
 * Buffering callback that SeekOnPreparedListener attaches once the player is prepared. Each update
 * re-reads the duration and shows the buffered share as the seek bar's secondary progress. While
 * the player is playing, it also moves the main progress and the time text to the current
 * position.
 */
package com.calsazo.tutor;

import android.media.MediaPlayer;

import com.calsazo.tutor.util.TimeUtils;

final class PlaybackBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final SeekOnPreparedListener outer;

    PlaybackBufferingListener(SeekOnPreparedListener seekOnPreparedListener) {
        outer = seekOnPreparedListener;
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Duration is re-read on every update and stored on the activity.
        outer.activity.duration = outer.activity.mediaPlayer.getDuration();
        // percent runs from 0 to 100. For example, 200000 ms at 25 gives 50000; multiplying first keeps
        // integer precision.
        outer.activity.seekBar.setSecondaryProgress((outer.activity.duration * percent) / 100);
        // position is saved even while paused, but the bar and text move only during playback.
        outer.activity.position = outer.activity.mediaPlayer.getCurrentPosition();
        if (outer.activity.mediaPlayer.isPlaying()) {
            outer.activity.seekBar.setProgress(outer.activity.position);
            outer.activity.timeText.setText(TimeUtils.formatDuration(outer.activity.position / 1000));
        }
    }
}
