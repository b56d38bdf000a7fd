/*
 * Lets the user scrub ExerciseBookDetailActivity's audio with the seek bar. Touching the bar
 * pauses the player. Releasing it seeks to the chosen millisecond position, resumes only if the
 * activity's playing flag is set, and updates the time text. Progress changes during the drag are
 * ignored, so the player moves only on release.
 */
package com.calsazo.tutor;

import android.widget.SeekBar;

import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.TimeUtils;

final class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ExerciseBookDetailActivity activity;

    PlaybackSeekBarListener(ExerciseBookDetailActivity exerciseBookDetailActivity) {
        activity = exerciseBookDetailActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (activity.mediaPlayer != null) {
            try {
                // While paused, neither the timer handler nor the buffering listener moves the
                // bar, since both update only when isPlaying is true, so the drag is not
                // overwritten.
                activity.mediaPlayer.pause();
            } catch (Exception e) {
                Logger.e("zt", "onSeekBarTrackingStart");
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (activity.mediaPlayer != null) {
            try {
                // The player was just paused, so the activity's playing flag, not isPlaying,
                // decides whether to resume.
                if (activity.playing) {
                    activity.mediaPlayer.seekTo(progress);
                    activity.mediaPlayer.start();
                } else {
                    activity.mediaPlayer.seekTo(progress);
                }
            } catch (Exception e) {
                Logger.e("zt", "onSeekBarTrackingStopped");
            }
            // The text updates even if the seek threw; for example, progress 90500 shows 90
            // seconds.
            activity.timeText.setText(TimeUtils.formatDuration(progress / 1000));
        }
    }
}
