/*
 * Fetches one book's detail through TeacherRequest, with the reply going to
 * ExerciseBookDetailLoadListener, and plays the explanation with a MediaPlayer. The static show
 * methods and onBookPurchased take the activity as a parameter, so code outside it can update the
 * screen. Playback state sits in package fields shared with the listeners and handler that receive
 * this activity. Message 2 is queued one second after playback starts and is removed on error and
 * on destroy; message 1 is sent when playback fails. The detail is loaded again on create, on
 * restart and after a purchase.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.model.ExerciseBookDetailModel;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;

import java.io.IOException;

/**
 * 习题集详情: an exercise book's name, level, knowledge points and description, its price and
 * whether it is bought, its reviews, and the teacher's recorded explanation, played here once the
 * book is free or bought.
 */
public class ExerciseBookDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	static final String TAG = ExerciseBookDetailActivity.class.getSimpleName();

	/**
	 * bookId comes from the intent and keys the detail request. purchaseId is what paying and the
	 * review screens use.
	 */
	String bookId;
	String purchaseId;
	/**
	 * Stays null until it is set from a reply, so every reader checks it and its exercises for
	 * null first.
	 */
	ExerciseBookDetailModel.ExerciseAndCommentModel detail;
	/**
	 * onBookPurchased sets this to true. Together with a free book, it decides whether playback is
	 * allowed.
	 */
	boolean purchased;
	/**
	 * The user's own review is shown only when this is true.
	 */
	boolean consumer;

	MediaPlayer mediaPlayer;
	/**
	 * This is the wanted state rather than the player's. It is set before the player is ready, so
	 * the seek-complete callback knows to start once seeking ends.
	 */
	boolean playing;
	int duration;
	/**
	 * Resume point in milliseconds. It is saved on pause and reset to 0 when playback completes.
	 */
	int position;
	ExerciseBookDetailHandler timerHandler;

	View loadingLayout;
	View playerLayout;
	View coverView;
	View playButton;
	View pausePlayButton;
	SeekBar seekBar;
	TextView timeText;

	private TextView nameText;
	private TextView infoText;
	private TextView descriptionText;
	private Button buyButton;
	private TextView commentsText;
	private TextView myCommentText;

	/**
	 * Opens the book. The flag tells whether the book was reached from a student's activity
	 * rather than a teacher's; the screen is the same for both.
	 */
	public static void start(Activity activity, String bookId, boolean fromStudent) {
		Intent intent = new Intent(activity, ExerciseBookDetailActivity.class);
		intent.putExtra("item_id", bookId);
		intent.putExtra("from_student", fromStudent);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_book_detail);
		bookId = getIntent().getStringExtra("item_id");
		// Starting from the book id lets paying and reviewing work even when the detail carries no
		// exercises_id.
		purchaseId = bookId;
		// Created before any playback, so the error paths and onDestroy can use it without a null
		// check.
		timerHandler = new ExerciseBookDetailHandler(this);

		loadingLayout = findViewById(R.id.book_loading);
		playerLayout = findViewById(R.id.book_player_layout);
		coverView = findViewById(R.id.book_cover);
		playButton = findViewById(R.id.book_play);
		pausePlayButton = findViewById(R.id.book_pause_play);
		seekBar = (SeekBar) findViewById(R.id.book_seek_bar);
		timeText = (TextView) findViewById(R.id.book_time_text);
		nameText = (TextView) findViewById(R.id.book_name);
		infoText = (TextView) findViewById(R.id.book_info);
		descriptionText = (TextView) findViewById(R.id.book_description);
		buyButton = (Button) findViewById(R.id.book_buy);
		commentsText = (TextView) findViewById(R.id.book_comments);
		myCommentText = (TextView) findViewById(R.id.book_my_comment);

		playButton.setOnClickListener(this);
		pausePlayButton.setOnClickListener(this);
		// The control starts on the play icon. togglePlayback, onPause and completion keep the
		// icon in step with playing.
		pausePlayButton.setBackgroundResource(R.drawable.btn_audio_play);
		seekBar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));
		buyButton.setOnClickListener(new ExerciseBookBuyAction(this));
		commentsText.setOnClickListener(this);
		myCommentText.setOnClickListener(this);

		// With an empty id this does nothing, and the screen keeps its empty layout.
		loadDetail();
	}

	@Override
	public int titleRes() {
		return R.string.sc_book_title;
	}

	/** Back from the review screens: the reviews and my review may have changed. */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadDetail();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving the position lets the play button resume from it. Clearing playing stops a later
		// seek completion from restarting audio in the background.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			position = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
			playing = false;
			pausePlayButton.setBackgroundResource(R.drawable.btn_audio_play);
		}
	}

	@Override
	protected void onDestroy() {
		// Queued ticks are dropped before the player is released, so no message 2 runs after the
		// player is gone.
		timerHandler.removeMessages(2);
		releasePlayer();
		super.onDestroy();
	}

	final void loadDetail() {
		// No id means nothing to fetch.
		if (TextUtils.isEmpty(bookId)) {
			return;
		}
		// A new request is made on each call, and its reply is handled by the load listener rather
		// than here.
		TeacherRequest request = new TeacherRequest(this);
		request.setListener(new ExerciseBookDetailLoadListener(this));
		request.loadExerciseBookDetail(bookId);
	}

	/** Name, level, knowledge points, description and reviews. */
	static void showBookInfo(ExerciseBookDetailActivity activity, ExerciseBookDetailModel.ExerciseAndCommentModel detail) {
		// For example, counts 5, 1 and 0 read 学生评价：好评 5  中评 1  差评 0.
		if (detail.comment != null) {
			activity.commentsText.setText("学生评价：好评 " + detail.comment.goodCounts + "  中评 " + detail.comment.midCounts
					+ "  差评 " + detail.comment.badCounts);
		} else {
			activity.commentsText.setText("学生评价：暂无");
		}
		// The row shows only for a consumer who has a review. Otherwise it is hidden, which also
		// keeps it from being tapped.
		if (detail.myComment != null && activity.consumer) {
			// Types 1, 2 and 3 map to good, middle and bad. Any other type shows no level, only
			// the comment text.
			String level = detail.myComment.type == 1 ? "好评" : detail.myComment.type == 2 ? "中评" : detail.myComment.type == 3 ? "差评" : "";
			activity.myCommentText.setText("我的评价：" + level + " " + (detail.myComment.comment == null ? "" : detail.myComment.comment));
			activity.myCommentText.setVisibility(View.VISIBLE);
		} else {
			activity.myCommentText.setVisibility(View.GONE);
		}
	}

	/** The book itself: its texts and, when it has one, its recorded explanation. */
	static void showExercises(ExerciseBookDetailActivity activity, ExerciseBookDetailModel.ExerciseDetail exercises) {
		// The server's exercises_id, when present, replaces the id used for paying and reviews.
		if (!TextUtils.isEmpty(exercises.exercises_id)) {
			activity.purchaseId = exercises.exercises_id;
		}
		activity.nameText.setText(exercises.name == null ? "" : exercises.name);
		StringBuilder info = new StringBuilder();
		// Parts are joined only between present ones. Difficulty D and progress P give 难度：D  进度：P,
		// and points and label each follow on a new line.
		if (!TextUtils.isEmpty(exercises.difficulty)) {
			info.append("难度：").append(exercises.difficulty);
		}
		if (!TextUtils.isEmpty(exercises.progress)) {
			info.append(info.length() > 0 ? "  " : "").append("进度：").append(exercises.progress);
		}
		if (exercises.knowledges != null) {
			StringBuilder points = new StringBuilder();
			for (ExerciseBookDetailModel.Knowledges k : exercises.knowledges) {
				// Null entries and empty points are skipped, so no stray 、 separator appears.
				if (k != null && k.knowlege != null && !TextUtils.isEmpty(k.knowlege.knowledge)) {
					points.append(points.length() > 0 ? "、" : "").append(k.knowlege.knowledge);
				}
			}
			if (points.length() > 0) {
				info.append(info.length() > 0 ? "\n" : "").append("知识点：").append(points);
			}
		}
		if (!TextUtils.isEmpty(exercises.label)) {
			info.append(info.length() > 0 ? "\n" : "").append(exercises.label);
		}
		activity.infoText.setText(info.toString());
		activity.descriptionText.setText(exercises.description == null ? "" : exercises.description);
		boolean hasVideo = exercises.whiteboard != null && !TextUtils.isEmpty(exercises.whiteboard.videoUrl);
		// The cover is shown only when there is an explanation URL to play.
		activity.coverView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
	}

	/** The buy button: a price to pay, or owned / free. */
	static void showPurchaseState(ExerciseBookDetailActivity activity, ExerciseBookDetailModel.ExerciseAndCommentModel detail) {
		ExerciseBookDetailModel.ExerciseDetail exercises = detail.exercises;
		// Bought takes precedence over free. Otherwise the price is divided by 100 with integer
		// division: 1999 shows 购买  19元.
		if (activity.purchased) {
			activity.buyButton.setText("已购买");
			activity.buyButton.setEnabled(false);
		} else if (exercises != null && exercises.isFree == 1) {
			activity.buyButton.setText("免费");
			activity.buyButton.setEnabled(false);
		} else if (exercises != null) {
			activity.buyButton.setText("购买  " + (exercises.price / 100) + "元");
			activity.buyButton.setEnabled(true);
		}
	}

	/** After a purchase: the book is owned; the detail is fetched again to show the server's state. */
	static void onBookPurchased(ExerciseBookDetailActivity activity, String teacherId) {
		Logger.d(TAG, "bought book " + activity.purchaseId + " of teacher " + teacherId);
		activity.purchased = true;
		// The button changes at once from local state instead of waiting for the reload below.
		if (activity.detail != null) {
			activity.detail.isPay = true;
			showPurchaseState(activity, activity.detail);
		}
		activity.loadDetail();
	}

	final boolean canPlay() {
		// A free book (isFree 1) plays without a purchase.
		return purchased || (detail != null && detail.exercises != null && detail.exercises.isFree == 1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.book_play) {
			// Without an explanation URL the tap does nothing.
			if (detail == null || detail.exercises == null || detail.exercises.whiteboard == null
					|| TextUtils.isEmpty(detail.exercises.whiteboard.videoUrl)) {
				return;
			}
			if (!canPlay()) {
				ViewUtils.showToast(this, "购买后才能观看讲解");
				return;
			}
			// Playback starts from the saved position, which is 0 on a first play or after
			// completion.
			startPlayback(detail.exercises.whiteboard.videoUrl, position);
		} else if (id == R.id.book_pause_play) {
			togglePlayback();
		} else if (id == R.id.book_comments) {
			Intent intent = new Intent(this, ExerciseEvaluateDetailActivity.class);
			intent.putExtra("exercises_id", purchaseId);
			// The review list receives purchaseId, not bookId, together with the bought flag.
			intent.putExtra("buy_status", purchased);
			startActivity(intent);
		} else if (id == R.id.book_my_comment) {
			if (detail != null && detail.myComment != null) {
				Intent intent = new Intent(this, ExerciseEvaluateModifyActivity.class);
				intent.putExtra("exercises_id", purchaseId);
				intent.putExtra("type", detail.myComment.type);
				intent.putExtra("comment", detail.myComment.comment);
				startActivity(intent);
			}
		}
	}

	private void startPlayback(String url, int from) {
		// Any earlier player is released first, so only one exists at a time.
		releasePlayer();
		loadingLayout.setVisibility(View.VISIBLE);
		playerLayout.setVisibility(View.VISIBLE);
		// This is set before preparation so the seek-complete callback below starts the player
		// once the seek ends.
		playing = true;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// The start offset goes to the prepared listener. The seek-complete callback then hides
		// the loading view and starts playback.
		mediaPlayer.setOnPreparedListener(new SeekOnPreparedListener(this, from));
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				loadingLayout.setVisibility(View.GONE);
				// Starting only while playback is still wanted keeps a pause made during loading
				// from being undone.
				if (playing && !mp.isPlaying()) {
					mp.start();
				}
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				playing = false;
				timerHandler.removeMessages(2);
				timerHandler.sendEmptyMessage(1);
				coverView.setVisibility(View.VISIBLE);
				ViewUtils.showToast(ExerciseBookDetailActivity.this, "讲解播放失败");
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (IOException | RuntimeException e) {
			Logger.e(TAG, "play failed: " + e);
			playing = false;
			timerHandler.sendEmptyMessage(1);
			ViewUtils.showToast(this, "讲解播放失败");
			return;
		}
		// Any pending message 2 is removed so only one chain runs; the first tick then comes one
		// second later.
		timerHandler.removeMessages(2);
		timerHandler.sendEmptyMessageDelayed(2, 1000L);
	}

	private void togglePlayback() {
		if (mediaPlayer == null) {
			return;
		}
		try {
			if (playing) {
				playing = false;
				mediaPlayer.pause();
				// The position is read after pausing, so the next play or resume starts where
				// playback stopped.
				position = mediaPlayer.getCurrentPosition();
				pausePlayButton.setBackgroundResource(R.drawable.btn_audio_play);
			} else {
				playing = true;
				mediaPlayer.start();
				pausePlayButton.setBackgroundResource(R.drawable.btn_audio_pause);
			}
		} catch (IllegalStateException e) {
			Logger.e(TAG, "toggle: " + e);
		}
	}

	/** The explanation played to its end: back to the start, paused. */
	final void onPlaybackCompleted() {
		playing = false;
		position = 0;
		seekBar.setProgress(0);
		timeText.setText(com.calsazo.tutor.util.TimeUtils.formatDuration(0));
		pausePlayButton.setBackgroundResource(R.drawable.btn_audio_play);
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (RuntimeException e) {
				Logger.e(TAG, "release: " + e);
			}
			// The field is nulled even when release throws, so later checks treat the player as
			// gone.
			mediaPlayer = null;
		}
	}
}
