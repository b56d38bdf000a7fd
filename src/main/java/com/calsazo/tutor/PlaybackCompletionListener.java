/*
 * Forwards the player's completion event to ExerciseBookDetailActivity.onPlaybackCompleted,
 * whichever MediaPlayer sent it.
 */
package com.calsazo.tutor;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ExerciseBookDetailActivity activity;

    PlaybackCompletionListener(ExerciseBookDetailActivity exerciseBookDetailActivity) {
        activity = exerciseBookDetailActivity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        activity.onPlaybackCompleted();
    }
}
