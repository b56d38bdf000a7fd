/*
 * Main-thread handler for ExerciseBookDetailActivity's audio player. Message 1 hides the loading
 * and player layouts. Message 2 copies the player's position to the seek bar and time text, then
 * schedules another message 2 on activity.timerHandler one second later, so once started the loop
 * keeps repeating.
 */
package com.calsazo.tutor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calsazo.tutor.util.TimeUtils;

final class ExerciseBookDetailHandler extends Handler {
    final ExerciseBookDetailActivity activity;

    ExerciseBookDetailHandler(ExerciseBookDetailActivity exerciseBookDetailActivity) {
        activity = exerciseBookDetailActivity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.loadingLayout.setVisibility(View.GONE);
                activity.playerLayout.setVisibility(View.GONE);
                return;
            case 2:
                // The UI moves only while the player is playing, but the next tick is scheduled
                // either way, so a paused player keeps the loop running.
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    int currentPosition = activity.mediaPlayer.getCurrentPosition();
                    activity.seekBar.setProgress(currentPosition);
                    // Position is in milliseconds; integer division gives whole seconds, so 65400
                    // ms formats as 65 seconds.
                    activity.timeText.setText(TimeUtils.formatDuration(currentPosition / 1000));
                }
                activity.timerHandler.sendEmptyMessageDelayed(2, 1000L);
                return;
            default:
                return;
        }
    }
}
