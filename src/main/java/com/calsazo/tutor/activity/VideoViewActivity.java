/*
 * Full-screen player for a board video whose URL, id, start time and paused flag arrive as intent
 * extras. startPlayback gives the path to the VideoView and installs the prepared, completion and
 * error listeners. A VideoHandler hides the control bars after 3 seconds, refreshes progress every
 * second between onResume and onPause, and runs delayed finishes. The done button returns the
 * current state as a VideoResultEvent posted from onDestroy, while close and back post a
 * BoardCloseEvent and finish after 500 ms.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.event.BoardCloseEvent;
import com.calsazo.tutor.event.VideoResultEvent;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

public class VideoViewActivity extends Activity implements OnClickListener {
	private final String tag = "main";
	private String boardUrl = "";
	/**
	 * Start position in seconds, turned into milliseconds for startPlayback.
	 */
	private double boardCurrentTime = 0;
	private String boardId = "";
	/**
	 * Wanted play state, written by onCreate and togglePlayPause and read by the prepared and seek
	 * listeners.
	 */
	boolean playing;
	private int mp4PlayType = 0;
	private boolean autoStart = true;
	/**
	 * Starts true so that the first onResume after onCreate does not toggle playback.
	 */
	private boolean skipNextResume = true;
	VideoView videoView;
	LinearLayout controlBar;
	RelativeLayout bottomBar;
	SeekBar seekBar;
	View coverView;
	TextView timeText;
	ImageView playButton;
	private ImageView doneButton, closeButton;

	ProgressBar loadingBar;

	private RelativeLayout videoArea;

	/**
	 * Built only by the done button and posted by onDestroy.
	 */
	private Intent resultIntent;

	/**
	 * Message codes handled by VideoHandler.
	 */
	private final int hideControlsMsg = 1;

	private final int progressMsg = 2;

	private final int finishMsg = 3;
	
	Handler handler = new VideoHandler(this);

	/**
	 * Only the done button sets this true; the close, back, completion and empty-URL paths set it
	 * false before finishing.
	 */
	boolean sendResultOnDestroy = false;
	
	private OnSeekBarChangeListener seekListener = new SeekBarListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The window feature and fullscreen flags are set before the content view is added, as
		// requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_view);
		seekBar = (SeekBar) this.findViewById(R.id.seekbar);
		videoView = (VideoView) this.findViewById(R.id.video_view);
		controlBar = (LinearLayout) this.findViewById(R.id.layout_control_bar);
		bottomBar = (RelativeLayout) this
				.findViewById(R.id.layout_controls_bottom);
		coverView = this.findViewById(R.id.view_video_cover);
		timeText = (TextView) this.findViewById(R.id.text_time);
		playButton = (ImageView) this.findViewById(R.id.btn_play_pause);
		playButton.setOnClickListener(this);
		videoArea = (RelativeLayout) this.findViewById(R.id.layout_video_player);
		doneButton = (ImageView) this.findViewById(R.id.btn_done);
		doneButton.setOnClickListener(this);
		closeButton = (ImageView) this.findViewById(R.id.btn_video_close);
		closeButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(seekListener);

		Intent intent = this.getIntent();
		boardUrl = intent.getStringExtra("board_url");
		boardId = intent.getStringExtra("board_id");
		// playing is the inverse of the "paused" extra, so a missing extra means playing.
		playing = !intent.getBooleanExtra("paused", false);
		boardCurrentTime = intent.getDoubleExtra("board_current_time", 0.0d);
		mp4PlayType = intent.getIntExtra("mp4_play_type", 0);
		Logger.e("mVideoView", "currentTime js send to java : "
				+ boardCurrentTime);
		// An empty or missing URL shows a toast and finishes with no result event; the rest of
		// onCreate still runs.
		if (TextUtils.isEmpty(boardUrl)) {
			ViewUtils.showToast(this, "白板网址为空");
			sendResultOnDestroy = false;
			finish();
		} else {
			// Seconds to milliseconds: 12.5 becomes 12500.
			startPlayback((int) (boardCurrentTime * 1000));
		}
		videoArea.setOnClickListener(this);
		// First auto-hide of the controls.
		handler.sendEmptyMessageDelayed(hideControlsMsg, 3000);
		// Looked up after startPlayback; PreparedListener reads it only when the media is
		// prepared.
		loadingBar = (ProgressBar) this.findViewById(R.id.pb);
	}
	
	@Override
	public void onClick(View v) {

		if (v == playButton) {
			togglePlayPause();
		} else if (v == videoArea) {
			// Tapping the video area shows or hides both bars together.
			if (controlBar.getVisibility() != View.VISIBLE) {
				controlBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
			} else {
				controlBar.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
			}
			// Bars that are shown get a new 3-second hide timer only while the video plays; when
			// paused they stay up.
			if (controlBar.getVisibility() == View.VISIBLE) {
				if (videoView != null && videoView.isPlaying()) {
					if (handler.hasMessages(hideControlsMsg)) {
						handler.removeMessages(hideControlsMsg);
					}
					handler.sendEmptyMessageDelayed(hideControlsMsg, 3000);
				}
			}
		} else if (v == doneButton) {
			resultIntent = new Intent();
			resultIntent.putExtra("board_url", boardUrl);
			resultIntent.putExtra("board_id", boardId);
			resultIntent.putExtra("paused", !playing);
			if (videoView != null) {
				// Position in seconds, so 42300 ms becomes 42.3.
				resultIntent.putExtra("board_current_time",
						videoView.getCurrentPosition() / 1000d);
			}
			sendResultOnDestroy = true;
			finish();
		} else if (v == closeButton) {
			sendResultOnDestroy = false;
			EventBus.getDefault().post(new BoardCloseEvent(boardId));
			// finishMsg makes VideoHandler call finish() after 500 ms.
			handler.sendEmptyMessageDelayed(finishMsg, 500);
		}
	}

	protected final void startPlayback(int seekToPosition) {

		videoView.setVideoPath(boardUrl);
		// start() comes before preparation completes; PreparedListener pauses again if the state
		// is not playing.
		videoView.start();

		// New listeners replace those from any earlier call, as on ErrorListener's restart; the
		// prepared listener carries the seek target.
		videoView.setOnPreparedListener(new PreparedListener(this, seekToPosition));
		videoView.setOnCompletionListener(new CompletionListener(this));
		videoView.setOnErrorListener(new ErrorListener(this));
	}

	@Override
	protected void onPause() {
		// Pauses a playing video. onResume starts it again, except on the first resume or when
		// it was not playing here.
		if (videoView != null && videoView.isPlaying()) {
			togglePlayPause();
		} else {
			skipNextResume = true;
		}
		// Stops the progress loop; onResume queues it again.
		handler.removeMessages(progressMsg);
		Logger.info("VideoView", "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (!skipNextResume) {
			togglePlayPause();
		} else {
			skipNextResume = false;
		}
		handler.sendEmptyMessage(progressMsg);
		Logger.info("VideoView", "onResume");
		super.onResume();
	}

	private void togglePlayPause() {
		// Goes by the VideoView's actual state rather than playing, then sets playing to match.
		if (videoView != null && videoView.isPlaying()) {
			playButton.setBackgroundResource(R.drawable.btn_video_play);
			videoView.pause();
			playing = false;
			// Pausing cancels the auto-hide so the controls stay visible.
			if (handler.hasMessages(hideControlsMsg)) {
				handler.removeMessages(hideControlsMsg);
			}
		} else if (videoView != null) {
			videoView.start();
			playing = true;
			if (handler.hasMessages(hideControlsMsg)) {
				handler.removeMessages(hideControlsMsg);
			}
			handler.sendEmptyMessageDelayed(hideControlsMsg, 3000);

			playButton.setBackgroundResource(R.drawable.btn_video_pause);
		}
	}

	@Override
	protected void onStop() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		Logger.info("VideoView", "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.info("zt", "videoveiw-onDestroy");
		// Set true only by the done button, so only that exit hands the position back.
		if (sendResultOnDestroy) {
			VideoResultEvent resultEvent = new VideoResultEvent();
			resultEvent.intent = resultIntent;
			EventBus.getDefault().post(resultEvent);
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Logger.info("zt", "当前为竖向");

		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Logger.info("zt", "当前为横向");

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back posts a BoardCloseEvent and queues a finish, then still passes the key on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendResultOnDestroy = false;
			EventBus.getDefault().post(new BoardCloseEvent(boardId));
			handler.sendEmptyMessageDelayed(finishMsg, 500);
		}
		return super.onKeyDown(keyCode, event);
	}
}
