package com.calsazo.tutor.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.util.TimeUtils;

/**
 * Plays one audio through player, which the owner gives its source and prepares. Once prepared
 * it starts and the time view shows the length; while it plays the seek bar (0 to 100) follows
 * the position; at the end the bar returns to 0 and the button shows "play" again.
 */
public class AudioPlayer {

    private static final int UPDATE_INTERVAL = 500;

    public final MediaPlayer player = new MediaPlayer();
    private final SeekBar seekBar;
    private final TextView timeView;
    private final ImageView playButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (released) {
                return;
            }
            if (isPlaying()) {
                int duration = player.getDuration();
                if (duration > 0) {
                    seekBar.setProgress((int) (100L * player.getCurrentPosition() / duration));
                }
            }
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public AudioPlayer(SeekBar seekBar, TextView timeView, ImageView playButton) {
        this.seekBar = seekBar;
        this.timeView = timeView;
        this.playButton = playButton;
        seekBar.setMax(100);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                AudioPlayer.this.timeView.setText(TimeUtils.formatDuration(mp.getDuration() / 1000));
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioPlayer.this.seekBar.setProgress(0);
                AudioPlayer.this.playButton.setBackgroundResource(R.drawable.play_btn_small_selector);
            }
        });
        handler.postDelayed(progressUpdater, UPDATE_INTERVAL);
    }

    public boolean isPlaying() {
        if (released) {
            return false;
        }
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    /** Stops and frees the player; the object is not used afterwards. */
    public void release() {
        released = true;
        handler.removeCallbacks(progressUpdater);
        player.release();
    }
}
