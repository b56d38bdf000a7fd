/*
 * Shows the answers for a question photo, or for a paid or interactive question, depending on the
 * int "from" extra read in onCreate. Answers come from ImageRecordStore or from QuestionDataLoader
 * callbacks. onAnswersReady wraps them into JSON entries in answerJsonList, and showState then
 * shows a not-found view, a network error view, a single AnswerFragment or a ViewPager of
 * fragments. For from 5 the activity first uploads a local image and registers a connectivity
 * receiver. startPolling and schedulePoll queue handler messages with code 3 carrying the image
 * id, and drags scroll the photo and the answer content together.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator;
import com.google.gson.Gson;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.AnswerPagerAdapter;
import com.calsazo.tutor.data.DataInitializer;
import com.calsazo.tutor.data.ImageRecordStore;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.data.UnReadDao;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.event.AudioExerciseEvent;
import com.calsazo.tutor.event.AudioExerciseRequest;
import com.calsazo.tutor.event.BoardCloseEvent;
import com.calsazo.tutor.event.EvaluateSuccessEvent;
import com.calsazo.tutor.event.VideoResultEvent;
import com.calsazo.tutor.fragment.AnswerFragment;
import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.AudioExerciseModel;
import com.calsazo.tutor.model.ClassModel;
import com.calsazo.tutor.model.InteractQuestionAnswer;
import com.calsazo.tutor.model.InteractQuestionAudio;
import com.calsazo.tutor.model.InteractQuestionDetail;
import com.calsazo.tutor.model.InteractQuestionResult;
import com.calsazo.tutor.model.InteractQuestionTeacher;
import com.calsazo.tutor.model.MediaV2DataModel;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.model.UploadFiles;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.QuestionDataLoader;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.FileCopier;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.TeacherSelectDialog;
import com.calsazo.tutor.widget.TeacherSelectListener;
import com.calsazo.tutor.widget.ZnImageView;
import com.calsazo.tutor.xmpp.XmppSettings;
import com.calsazo.util.FileUtil;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TeacherSelectListener {
	/**
	 * Static, so the launch intent that a from-5 instance stores in onCreate stays reachable
	 * through the class.
	 */
	private static Intent launchIntent;
	ZnImageView imageView;
	private LinearLayout answerContainer;
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	QuestionDetailActivity activity;
	EDUApplication app;
	AnswerFragment currentFragment;
	AnswerPagerAdapter answerAdapter;
	JSONObject detailJson;

	private RelativeLayout loadingLayout;
	private TextView titleText;
	private TextView messageText;
	private TextView retryText;
	private TextView helpText;
	private ImageView loadingIcon;
	private RelativeLayout errorLayout;
	private LinearLayout buttonLayout;
	Button leftButton;
	Button rightButton;
	private Button helpButton;
	private Button homeButton;
	private Button evaluateButton;
	private Button retryButton;
	RelativeLayout contentLayout;
	RelativeLayout progressLayout;
	ProgressBar progressBar;
	private View bottomBar;
	private View bottomBarSecondary;

	private ViewStub answerViewStub;
	private ViewStub fragmentViewStub;
	public String imageId;
	private String questionId;
	public boolean isLoggedIn = false;
	public String teacherId;
	public String paidQuestionId;
	public String imageUrl;
	public boolean pendingEvaluate = false;
	public boolean isUploading = false;
	/**
	 * Number of polls since startPolling reset it; schedulePoll queues nothing more once it
	 * reaches 15.
	 */
	int pollCount = 0;
	public int createCount = 0;
	public int currentIndex = 0;
	int sessionIndex = 0;
	public String exercisesId;
	private boolean isOnline = true;
	boolean hasNetwork = false;
	public int fromType;
	private View.OnClickListener retryClickListener = new QuestionPopupClickListener(this);
	private View.OnClickListener refreshClickListener = new QuestionPopupAltClickListener(this);
	Handler handler = new QuestionDetailHandler(this);
	/**
	 * Entries shared with AnswerPagerAdapter and AnswerFragment. onAnswersReady inserts from
	 * position 0 and addInteractAnswer inserts at 0, so entries already in the list shift right.
	 */
	ArrayList<JSONObject> answerJsonList = new ArrayList<JSONObject>();
	public boolean isVip = false;
	ActionPopup popup = null;
	AdapterView.OnItemClickListener itemClickListener = new DialogItemClickListener(this);
	private QuestionDetailActivity$ConnectionChangeReceiver connectionReceiver;
	/**
	 * These three are created in onCreate, with one list per answer slot, only for from values 1,
	 * 4 and 5; other launches leave them null.
	 */
	public ArrayList<ArrayList<AudioExerciseModel.AudioExercise>> audioExercises;
	public HashMap<String, ArrayList<AudioExerciseModel.AudioExercise>> exerciseMap;
	public ArrayList<AudioExerciseModel.AudioExercise> audioList;
	public String audioId;
	public ExerciseSummary[] exerciseSummaries = new ExerciseSummary[3];
	public int price;
	public boolean isFree;
	/**
	 * onCreate fills three null slots for from 1, 4 and 5; a null slot tells loadAnswerAt that the
	 * media for that answer has not been fetched yet.
	 */
	public ArrayList<MediaV2DataModel> mediaModels = new ArrayList<MediaV2DataModel>();
	public String uuid;
	public String imagePath;
	public Bitmap bitmap;
	/**
	 * dispatchTouchEvent routes vertical moves to its own scrolling only while touchSlop is below
	 * minSwipeRatio; with these values, 0 is below 0.01, so that holds.
	 */
	float touchSlop = 0;
	private float minSwipeRatio = 0.01f;
	/**
	 * dispatchTouchEvent keeps contentLayout's scrollY between -scrollRange and 0.
	 */
	int scrollRange;
	boolean scrollContent = true;
	public boolean needRefresh = false;
	int maxCount = 5;
	/**
	 * Raw pointer position of the previous touch event. Deltas are previous minus current, so a
	 * finger moving up gives a positive deltaY.
	 */
	int lastRawX = 0;
	int lastRawY = 0;
	int deltaX = 0;
	int deltaY = 0;

	/**
	 * Packs the media model into extras for TeacherSelectDialog. hasMedia is true only for a
	 * non-empty audio list, and "json" holds the audio ids joined by commas, e.g. ids 7 and 9 give
	 * "7,9", or is empty when there are no audios. The activity is passed as both the context and
	 * the TeacherSelectListener, so a selection comes back to onTeacherSelected.
	 */
	void showTeacherSelectDialog(MediaV2DataModel model, Answer answer) {
		MediaV2DataModel.MediaV2DataModelItem result = model.result;
		ArrayList<MediaV2DataModel.AudioItem> audios = result.audios;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("hasQuest", result.hasQuest);
		bundle.putBoolean("hasMedia", result.audios != null && !result.audios.isEmpty());
		if (audios != null && audios.size() > 0) {
			// comma separated audio ids
			StringBuilder builder = new StringBuilder();
			int size = audios.size();
			for (int i = 0; i < size; i++) {
				builder.append(audios.get(i).id);
				if (i != size - 1) {
					builder.append(',');
				}
			}
			bundle.putString("json", builder.toString());
		} else {
			bundle.putString("json", "");
		}
		bundle.putString("image_id", imageId);
		bundle.putString("question_id", answer.questionId);
		intent.putExtras(bundle);
		TeacherSelectDialog dialog = new TeacherSelectDialog(activity, intent, activity);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	void showActionPopup(boolean z) {
		ArrayList<String> items = new ArrayList<String>();
		ArrayList<Integer> icons = new ArrayList<Integer>();
		if (!z) {
			items.add("");
		} else {
			items.add("");
		}
		// The popup is kept in the popup field, anchored to mRightBtn, and its taps go to
		// itemClickListener.
		popup = ActionPopup.show(this, itemClickListener, items, icons, 0, mRightBtn, R.drawable.action_popup_bg, true);
	}

	/**
	 * True when no answer is stored for the id at any of indices 0 to 2; the list is built only to
	 * count the non-null answers.
	 */
	boolean hasNoAnswers(String id) {
		ArrayList<Answer> answers = new ArrayList<Answer>();
		for (int i = 0; i < 3; i++) {
			Answer answer = ImageRecordStore.getAnswer(app, id, i);
			if (answer != null) {
				answers.add(answer);
			}
		}
		return answers.size() == 0;
	}

	// Polls for answers again, waiting longer the more polls have been made
	void schedulePoll(String id) {
		// The count is raised first, so the first call uses 1, giving progress 55 and a 600 ms
		// delay. Poll 7 gives 85 and 1000 ms, and poll 12 gives 110 and 2000 ms. From 15 on
		// nothing is queued, and a code-3 message that is already pending also blocks a new one.
		pollCount++;
		if (pollCount < 15) {
			progressBar.setProgress(pollCount * 5 + 50);
			if (!handler.hasMessages(3)) {
				Message message = Message.obtain();
				message.what = 3;
				message.obj = id;
				if (pollCount <= 5) {
					handler.sendMessageDelayed(message, 600L);
				} else if (pollCount > 5 && pollCount <= 10) {
					handler.sendMessageDelayed(message, 1000L);
				} else {
					handler.sendMessageDelayed(message, 2000L);
				}
			}
		}
	}

	/**
	 * Starts a fresh round. Pending code-3 messages are dropped and pollCount is reset before one
	 * message is sent at once, so schedulePoll's delays begin again at 600 ms. The id also
	 * replaces imageId.
	 */
	void startPolling(String id) {
		handler.removeMessages(3);
		pollCount = 0;
		imageId = id;
		Message message = Message.obtain();
		message.what = 3;
		message.obj = imageId;
		Logger.error("search_question", "send Msg PULL_ANSWER after upload files");
		handler.sendMessage(message);
	}

	/**
	 * Converts detailJson, which must be set before this call, into an InteractQuestionDetail.
	 * From it, builds one type-2 entry out of the first answer, the first teacher and all audios,
	 * and places it at index 0 of answerJsonList. On a JSONException the trace is printed and no
	 * entry is added.
	 */
	void addInteractAnswer() {
		InteractQuestionDetail detail = new Gson().fromJson(detailJson.toString(), InteractQuestionDetail.class);
		try {
			JSONObject content = new JSONObject();
			content.put("type", 2);
			JSONObject questionObject = new JSONObject();
			JSONObject exerciseInfo = new JSONObject();
			InteractQuestionResult result = detail.result;
			if (result != null) {
				ArrayList<InteractQuestionAnswer> answers = result.answers;
				if (answers != null && answers.size() > 0) {
					InteractQuestionAnswer answer = answers.get(0);
					questionObject.put("", answer.question_id);
					questionObject.put("status", 0);
					ClassModel model = LoginUtil.getClassModel(answer.subject);
					// The subject is the class id plus one, or 0 when LoginUtil finds no class
					// model; e.g. class id 2 gives 3.
					questionObject.put("subject", model != null ? model.getClassId() + 1 : 0);
					questionObject.put("body", answer.question_body_html);
					questionObject.put("answer", answer.question_answer);
					questionObject.put("analysis", answer.answer_analysis);
					questionObject.put("tags", answer.question_tag);
				}
				exerciseInfo.put("hasPay", result.isPay);
				ArrayList<InteractQuestionTeacher> teachers = result.teacher;
				JSONObject teacherObject = new JSONObject();
				if (teachers != null && teachers.size() > 0) {
					InteractQuestionTeacher teacher = teachers.get(0);
					teacherObject.put("", teacher.id);
					teacherObject.put("star", teacher.star);
					teacherObject.put("nickname", teacher.nickname);
				}
				exerciseInfo.put("teacher", teacherObject);
				ArrayList<InteractQuestionAudio> audios = result.audios;
				JSONArray medias = new JSONArray();
				if (audios != null && audios.size() > 0) {
					for (int i = 0; i < audios.size(); i++) {
						InteractQuestionAudio audio = result.audios.get(i);
						JSONObject media = new JSONObject();
						media.put("", audio.id);
						media.put("hasCommentAudio", audio.hasCommentAudio);
						media.put("url", audio.url);
						media.put("type", audio.type);
						media.put("wb_type", audio.wb_type);
						media.put("gold", audio.gold);
						media.put("duration", audio.duration);
						medias.put(media);
					}
				}
				exerciseInfo.put("medias", medias);
			}
			content.put("exerciseInfo", exerciseInfo);
			content.put("question", questionObject);
			answerJsonList.add(0, content);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows the delete confirmation only when there is an image id and the activity is not
	 * finishing; DeleteConfirmListener handles the confirmation.
	 */
	void showConfirmDialog() {
		if (!TextUtils.isEmpty(imageId)) {
			DeleteConfirmListener listener = new DeleteConfirmListener(this);
			ConfirmDialog dialog = new ConfirmDialog(this,
					getResources().getString(R.string.confirm_title), getResources().getString(R.string.confirm_delete_message),
					getResources().getString(R.string.confirm_delete), listener);
			if (!isFinishing()) {
				dialog.show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		app = EDUApplication.getInstance();
		EventBus.getDefault().register(this);
		isLoggedIn = UserPrefs.isLoggedIn(app);
		setContentView(R.layout.activity_question_detail);
		// The "from" extra selects the setup. 2 reads the image and question ids and finishes on
		// an empty image id. 3 reads the paid-question fields. 1 and 4 take the image from a
		// Problem parcelable, and 4 also records it as unread and sets its status to 3. 5
		// registers the connectivity receiver and decodes the local image.
		Bundle extras = getIntent().getExtras();
		fromType = extras.getInt("from");
		if (fromType == 2) {
			imageId = extras.getString("image_id");
			questionId = extras.getString("question_id");
			if (TextUtils.isEmpty(imageId)) {
				ViewUtils.showToast(activity, "");
				finish();
			}
		} else if (fromType == 3) {
			teacherId = extras.getString("teacher_id");
			paidQuestionId = extras.getString("question_id");
			exercisesId = extras.getString("exercises_id");
			price = extras.getInt("price");
			isFree = extras.getBoolean("isFree");
		} else if (fromType == 4) {
			Problem problem = (Problem) extras.getParcelable("problem");
			imageId = problem.imgUuid;
			imageUrl = problem.img_url;
			UnReadDao.insertUnread(activity, imageId);
			ProblemDao.updateStatus(activity, imageId, 3);
		} else if (fromType == 1) {
			Problem problem = (Problem) extras.getParcelable("problem");
			imageId = problem.imgUuid;
			imageUrl = problem.img_url;
		} else if (fromType == 5) {
			// Registered only for from 5; onDestroy unregisters under the same condition, so the
			// two must change together.
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			connectionReceiver = new QuestionDetailActivity$ConnectionChangeReceiver(this);
			registerReceiver(connectionReceiver, filter);
			launchIntent = getIntent();
			uuid = launchIntent.getStringExtra("uuid");
			imagePath = launchIntent.getStringExtra("string");
			bitmap = BitmapFactory.decodeFile(imagePath);
		}
		if (fromType == 1
				|| fromType == 4
				|| fromType == 5) {
			// One empty exercise list and one null media slot for each answer index, 0 to 2.
			audioExercises = new ArrayList<ArrayList<AudioExerciseModel.AudioExercise>>();
			for (int i = 0; i < 3; i++) {
				ArrayList<AudioExerciseModel.AudioExercise> list = new ArrayList<AudioExerciseModel.AudioExercise>();
				audioExercises.add(list);
				mediaModels.add(null);
			}
			exerciseMap = new HashMap<String, ArrayList<AudioExerciseModel.AudioExercise>>();
			audioList = new ArrayList<AudioExerciseModel.AudioExercise>();
		}
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		loadingIcon = (ImageView) findViewById(R.id.refresh_anim_slow);
		errorLayout = (RelativeLayout) findViewById(R.id.loading_layout).findViewById(R.id.error_layout);
		titleText = (TextView) findViewById(R.id.title);
		messageText = (TextView) findViewById(R.id.message);
		retryText = (TextView) findViewById(R.id.retry);
		helpText = (TextView) findViewById(R.id.more_bar);
		retryButton = (Button) findViewById(R.id.retry_button);
		bottomBar = findViewById(R.id.bottom_bar);
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
		leftButton = (Button) findViewById(R.id.left_button);
		leftButton.setOnClickListener(activity);
		rightButton = (Button) findViewById(R.id.right_button);
		rightButton.setOnClickListener(activity);
		helpButton = (Button) findViewById(R.id.help_button);
		helpButton.setOnClickListener(activity);
		bottomBarSecondary = findViewById(R.id.bar_secondary);
		homeButton = (Button) findViewById(R.id.home_button);
		evaluateButton = (Button) findViewById(R.id.evaluate_button);
		homeButton.setOnClickListener(activity);
		evaluateButton.setOnClickListener(activity);
		imageView = (ZnImageView) findViewById(R.id.imgView);
		imageView.setOnClickListener(activity);
		mRightBtn.setVisibility(View.GONE);
		// Only from 5 keeps the loading layout, showing either the network error or the loading
		// animation with the bar at 10; other launches hide it until showState shows it again.
		if (fromType == 5) {
			imageView.setImageBitmap(bitmap);
			scrollToView(contentLayout, "");
			if (!NetworkUtils.isNetworkAvailable(this)) {
				showNetworkError();
			} else {
				showLoading();
				progressBar.setProgress(10);
			}
		} else {
			loadingLayout.setVisibility(View.GONE);
		}
		// From 1, 2 and 4 load answers by image id, 3 fetches the paid question detail, and 5
		// uploads the image when the network is up. For 5 the bitmap is decoded again if the first
		// decode gave null.
		if (fromType == 4
				|| fromType == 1
				|| fromType == 2) {
			loadQuestion();
		} else if (fromType == 3) {
			final QuestionDataLoader dataLoader = new QuestionDataLoader(activity);
			dataLoader.setListener(new QuestionInfoCallback(this));
			dataLoader.fetchQuestionDetail(false, teacherId, paidQuestionId, exercisesId);
		} else if (fromType == 5) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				isUploading = false;
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeFile(imagePath);
				}
				uploadImage(bitmap, imagePath, uuid);
			}
		}
	}

	/**
	 * Lays out the screen for a count from onAnswersReady: -2 shows the network error and -1 the
	 * not-found view, with the retry listener on the right button. Beyond those two values the
	 * count is not used; the stored answer count decides. So 3 stored answers on a photo launch
	 * build the pager, exactly 1 answer or a from 2 or 3 launch adds a single fragment, and 0
	 * marks the screen offline.
	 */
	private void showState(int count) {
		loadImage();
		answerViewStub = (ViewStub) findViewById(R.id.answer_stub);
		fragmentViewStub = (ViewStub) findViewById(R.id.fragment_stub);
		if (fromType == 1
				|| fromType == 4
				|| fromType == 5) {
			mRightBtn.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.bottomMargin = 0;
			contentLayout.setLayoutParams(layoutParams);
			mRightBtn.setVisibility(View.GONE);
		}
		if (count == -2) {
			loadingLayout.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.GONE);
			showNetworkError();
		} else if (count == -1) {
			isOnline = false;
			loadingLayout.setVisibility(View.VISIBLE);
			showNotFound();
			setRightButton(isOnline);
		} else {
			int size = 0;
			if (fromType == 1
					|| fromType == 4
					|| fromType == 5
					|| fromType == 2) {
				size = ImageRecordStore.getAnswerCount(app, imageId);
			}
			if ((fromType == 1
					|| fromType == 4
					|| fromType == 5)
					&& size > 1) {
				loadingLayout.setVisibility(View.GONE);
				answerContainer = (LinearLayout) answerViewStub.inflate();
				viewPager = (ViewPager) findViewById(R.id.viewpager);
				// The pager takes the answer count from the store and the shared answerJsonList;
				// an offscreen limit of 2 keeps up to two pages on each side of the current one
				// alive.
				answerAdapter = new AnswerPagerAdapter(getSupportFragmentManager(), size, answerJsonList);
				currentIndex = 0;
				viewPager.setAdapter(answerAdapter);
				viewPager.setOffscreenPageLimit(2);
				pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
				pageIndicator.setViewPager(viewPager);
				// Indicator sizes are in dp and are converted with the display density, e.g. at
				// density 2 the dot radius is 16 px and the spacing 80 px.
				float density = getResources().getDisplayMetrics().density;
				pageIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_background));
				pageIndicator.setRadius(8 * density);
				pageIndicator.setSelectedRadius(10 * density);
				pageIndicator.setPageColor(getResources().getColor(R.color.indicator_page));
				pageIndicator.setFillColor(getResources().getColor(R.color.indicator_stroke));
				pageIndicator.setStrokeColor(getResources().getColor(R.color.indicator_page));
				pageIndicator.notifyDataSetChanged();
				pageIndicator.setSpacing(40 * density);
				pageIndicator.setTextSize((int) (12 * density));
				pageIndicator.setOnPageChangeListener(new AnswerPageChangeListener(this));
				// The first page's fragment becomes currentFragment, so pauseMedia, event
				// forwarding and touch scrolling have a fragment to work on before any page
				// change.
				currentFragment = (AnswerFragment) answerAdapter.getItem(currentIndex);
				isOnline = true;
				setRightButton(isOnline);
			} else if (fromType == 3
					|| fromType == 2
					|| ((fromType == 1
							|| fromType == 4
							|| fromType == 5) && size == 1)) {
				showAnswerFragment();
				isOnline = true;
				setRightButton(isOnline);
			} else if ((fromType == 1
					|| fromType == 4
					|| fromType == 5)
					&& size <= 0) {
				isOnline = false;
				setRightButton(isOnline);
			}
			scrollToView(contentLayout, "");
		}
	}

	/**
	 * Bumps sessionIndex, then for from 1, 2 and 4 resolves the question image. A missing imageUrl
	 * is taken from stored answer 0. A URL already in the image loader's disk cache is replaced by
	 * the cached file's path, and an uncached URL is also queued for caching. With no URL, the
	 * uploaded file's origin path is used. ImageLoadListener receives the loaded image.
	 */
	final void loadImage() {
		sessionIndex++;
		if (fromType == 1
				|| fromType == 4
				|| fromType == 2) {
			if ((fromType == 2
					|| fromType == 1
					|| fromType == 4)
					&& TextUtils.isEmpty(imageUrl)) {
				Answer answer = ImageRecordStore.getAnswer(app, imageId, 0);
				if (answer != null) {
					imageUrl = answer.imgUrl;
					if (imageUrl == null) {
						imageUrl = "";
					}
				}
			}
			String imagePath = imageUrl;
			if (!TextUtils.isEmpty(imageUrl)) {
				File file = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(imageUrl, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
				if (file != null && file.exists()) {
					imagePath = "" + file.getAbsolutePath();
				} else {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl, EDUApplication.rgbImageOptions, null);
				}
			} else {
				String originPath = UploadFilesDao.getOriginPath(app, imageId);
				if (TextUtils.isEmpty(originPath)) {
					Logger.error(TAG, "getImagePath mImageUrl and local path are all null");
					imagePath = "";
				} else {
					imagePath = "" + originPath;
				}
			}
			if (!TextUtils.isEmpty(imagePath)) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imagePath, new ImageLoadListener(this));
			}
			// From 1 gets the evaluate button and from 4 the left and home buttons; from 2 leaves
			// the bottom bar as it is.
			if (fromType == 1) {
				setBottomButtons(false);
			} else if (fromType == 4) {
				setBottomButtons(true);
			}
		} else if (fromType == 5) {
			setBottomButtons(true);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts ScrollToInputTask only when the view is not scrolled yet; otherwise, or for a null
	 * view, it only logs a warning.
	 */
	void scrollToView(final View view, String type) {
		if (view != null && view.getScrollY() == 0) {
			view.post(new ScrollToInputTask(this, view, type));
		} else {
			Logger.warn(TAG, type + " is null or scrollY is not 0");
		}
	}

	/**
	 * Inflates the single-answer container and adds a new AnswerFragment backed by the shared
	 * list. For from 2 the start index is the stored answer whose questionId equals the launch
	 * question id, e.g. a match at answer 1 sets currentIndex to 1; with no match the index stays
	 * unchanged.
	 */
	void showAnswerFragment() {
		loadingLayout.setVisibility(View.GONE);
		fragmentViewStub = (ViewStub) findViewById(R.id.fragment_stub);
		answerContainer = (LinearLayout) fragmentViewStub.inflate();
		currentFragment = AnswerFragment.newInstance();
		if (fromType == 2) {
			int count = ImageRecordStore.getAnswerCount(app, imageId);
			for (int i = 0; i < count; i++) {
				Answer answer = ImageRecordStore.getAnswer(app, imageId, i);
				String qId = answer.questionId;
				if (questionId != null && questionId.equals(qId)) {
					currentIndex = i;
					Logger.error(TAG, "interact question answer index is " + currentIndex);
					break;
				}
			}
		}
		currentFragment.setData(answerJsonList, currentIndex);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.answer_fragment_container, currentFragment).commit();
	}

	/**
	 * Passes an empty answer array with count -2, which makes showState show the network error.
	 */
	final void onNoNetwork() {
		JSONArray localAnswers = new JSONArray();
		onAnswersReady(-2, localAnswers);
	}

	/**
	 * Fetches media for one answer only for from 1, 4 and 5, and only when its mediaModels slot is
	 * still null or refresh is set. MediaDataCallback is given the position.
	 */
	public final void loadAnswerAt(int position, boolean refresh) {
		if (fromType == 1
				|| fromType == 5
				|| fromType == 4) {
			if (mediaModels.get(position) == null || refresh) {
				Answer answerData = ImageRecordStore.getAnswer(app, imageId, position);
				String id = answerData.questionId;
				searchAnswer(id, refresh, new MediaDataCallback(this, position));
			}
		}
	}

	/**
	 * Collects stored answers 0 to 2, skipping gaps, turns them into JSON with LoginUtil and
	 * passes them on with the same count.
	 */
	void loadAnswers(int count) {
		ArrayList<Answer> answers = new ArrayList<Answer>();
		for (int i = 0; i < 3; i++) {
			Answer answer = ImageRecordStore.getAnswer(app, imageId, i);
			if (answer != null) {
				answers.add(answer);
			}
		}
		JSONArray localAnswers = LoginUtil.buildAnswerJson(answers, count);
		onAnswersReady(count, localAnswers);
	}

	/**
	 * Both states use the same refresh icon; only the click listener differs, with the alternate
	 * listener when online and the retry listener when offline.
	 */
	private void setRightButton(boolean onLine) {
		mRightBtn.setBackgroundResource(R.drawable.question_detail_refresh_btn);
		if (onLine) {
			mRightBtn.setOnClickListener(refreshClickListener);
		} else {
			mRightBtn.setOnClickListener(retryClickListener);
		}
	}

	/**
	 * Hides the error view and starts the spinner; the loading icon must hold an AnimationDrawable
	 * for the cast to succeed.
	 */
	final void showLoading() {
		errorLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		((AnimationDrawable) loadingIcon.getDrawable()).start();
	}

	@Override
	public void onPause() {
		// Media of the current answer is paused before the framework pause runs.
		if (currentFragment != null) {
			currentFragment.pauseMedia();
		}
		super.onPause();
	}

	/**
	 * Replaces the bottom bar and the progress with the error view and drops the content's bottom
	 * margin. From 5 offers a retry text bound to NetworkCheckSendListener. Other launches show
	 * the network message, and from 1, 2 and 4 also get a help text bound to
	 * NetworkCheckRefreshListener.
	 */
	final void showNetworkError() {
		bottomBar.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.bottomMargin = 0;
		contentLayout.setLayoutParams(layoutParams);
		if (fromType == 5) {
			retryText.setVisibility(View.VISIBLE);
			retryText.setOnClickListener(new NetworkCheckSendListener(this));
		} else {
			retryText.setVisibility(View.GONE);
			messageText.setVisibility(View.VISIBLE);
			messageText.setText("网络异常，快检查一下网络设置");
			if (fromType == 1
					|| fromType == 4
					|| fromType == 2) {
				helpText.setVisibility(View.VISIBLE);
				helpText.setOnClickListener(new NetworkCheckRefreshListener(this));
			}
		}
	}

	final void showNotFound() {
		// Paid status 1 marks the user as VIP, which relabels the help and right buttons. From 1
		// and 5 show the secondary bar with the right and home buttons. Other launches hide the
		// bars and show the retry button, and HomeClickListener handles that button in every case.
		isVip = DataInitializer.getPaidStatus(app, imageId) == 1;
		if (isVip) {
			helpButton.setText("查看我的求助");
			rightButton.setText("查看我的求助");
		}
		progressLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		if (fromType == 1
				|| fromType == 5) {
			helpButton.setVisibility(View.GONE);
			messageText.setText("未找到相关答案，再拍一张试试吧");
			retryButton.setVisibility(View.GONE);
			evaluateButton.setVisibility(View.GONE);
			bottomBarSecondary.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
			homeButton.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			helpButton.setVisibility(View.GONE);
			messageText.setText("未找到相关答案，再拍一张试试吧");
			retryButton.setVisibility(View.VISIBLE);
		}
		retryText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		loadingParams.bottomMargin = 0;
		contentLayout.setLayoutParams(loadingParams);
		retryButton.setOnClickListener(new HomeClickListener(this));
	}

	/**
	 * Logs pollCount plus one, so a search made while pollCount is 0 logs 1. QuestionLoadCallback
	 * receives the result together with the image id.
	 */
	public final void searchAnswers(final String imageId) {
		final QuestionDataLoader dataLoader = new QuestionDataLoader(this);
		dataLoader.setListener(new QuestionLoadCallback(this, imageId));
		Logger.error("search_question", "" + (pollCount + 1) + "");
		dataLoader.loadAnswers(imageId);
	}

	/**
	 * A question with a paid id and stored answers is shown from the store with count 2, and no
	 * request is made. Otherwise an offline device goes to onNoNetwork, and an online one fetches
	 * answers, with QuestionErrorCallback bound to the image id captured at call time.
	 */
	final void loadQuestion() {
		String paidId = DataInitializer.getPaidQuestionId(app, imageId);
		if (!TextUtils.isEmpty(paidId)) {
			int size = ImageRecordStore.getAnswerCount(app, imageId);
			if (size > 0) {
				loadAnswers(2);
				return;
			}
		}
		final String tempImageId = imageId;
		if (!NetworkUtils.isNetworkAvailable(app)) {
			onNoNetwork();
		} else {
			final QuestionDataLoader dataLoader = new QuestionDataLoader(activity);
			dataLoader.setListener(new QuestionErrorCallback(this, tempImageId));
			dataLoader.fetchAnswers(false, tempImageId);
		}
	}

	/**
	 * Refreshes isVip, wraps each answer into an entry inserted at its own index, then calls
	 * showState with the count. From 1, 4 and 5 get type 1 plus a photographInfo holding the image
	 * id, from 2 gets type 3, and other launches get type 0 with no question. Two answers added to
	 * a list that holds one earlier entry land at 0 and 1, pushing that entry to 2. A
	 * JSONException skips only that answer.
	 */
	void onAnswersReady(int count, JSONArray answers) {
		isVip = DataInitializer.getPaidStatus(app, imageId) == 1;
		if (answers != null && answers.length() > 0) {
			int len = answers.length();
			for (int i = 0; i < len; i++) {
				try {
					JSONObject content = new JSONObject();
					int type = 0;
					if (fromType == 1
							|| fromType == 4
							|| fromType == 5) {
						type = 1;
						JSONObject photoObject = new JSONObject();
						photoObject.put("imageId", imageId);
						photoObject.put("", isVip);
						content.put("question", answers.get(i));
						content.put("photographInfo", photoObject);
					} else if (fromType == 2) {
						type = 3;
						content.put("question", answers.get(i));
					}
					content.put("type", type);
					answerJsonList.add(i, content);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
		showState(count);
	}

	@Override
	public String title() {
		return "";
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Taps are matched by view identity. The image opens ShowImageActivity with the image URL,
		// or else with the upload origin path, which is then kept in imageUrl. It returns when
		// neither exists, and a fast second tap is ignored.
		if (imageView == v) {
			if (!LoginUtil.isFastDoubleClick()) {
				Intent intent = new Intent(this, ShowImageActivity.class);
				if (TextUtils.isEmpty(imageUrl)) {
					String originPath = UploadFilesDao.getOriginPath(this, imageId);
					if (TextUtils.isEmpty(originPath)) {
						Logger.error(TAG, "openView pic mImageUrl and local path are all null");
						return;
					}
					imageUrl = "" + originPath;
				}
				intent.putExtra("zhaopian", "0");
				intent.putExtra("bitmap_url", imageUrl);
				startActivity(intent);
			}
		} else if (leftButton == v || evaluateButton == v) {
			// Evaluating needs a login and a stored answer with a question id for the current
			// index; its media is fetched with refresh set and handled by MediaLoadCallback with
			// that answer.
			if (!UserPrefs.isLoggedIn(this)) {
				ViewUtils.startLoginWithSimpleFlag(this, true, -1);
				return;
			}
			Answer answer = ImageRecordStore.getAnswer(app, imageId, currentIndex);
			if (answer == null || TextUtils.isEmpty(answer.questionId)) {
				return;
			}
			searchAnswer(answer.questionId, true, new MediaLoadCallback(this, answer));
		} else if (homeButton == v) {
			LoginUtil.goHome(HomeActivity.getInstance());
		} else if (helpButton == v || rightButton == v) {
			// VIP users go to the ask list. Others go through a login check whose result
			// AskHelpCallback handles, and that check runs only when there is an image id.
			if (!LoginUtil.isFastDoubleClick()) {
				if (isVip) {
					startActivity(new Intent(activity, MyAskListActivity.class));
				} else {
					final UserApi userApi = new UserApi(activity);
					userApi.setListener(new AskHelpCallback(this));
					if (!TextUtils.isEmpty(imageId)) {
						userApi.checkLogin();
					} else {
						ViewUtils.showToast(activity, "题目不存在。");
					}
				}
			}
		}
	}

	/**
	 * Each call makes its own QuestionDataLoader, so separate requests never share a listener.
	 */
	private void searchAnswer(final String id, final boolean refresh, ApiListener listener) {
		final QuestionDataLoader dataLoader = new QuestionDataLoader(this);
		dataLoader.setListener(listener);
		dataLoader.fetchMedias(id, refresh);
	}

	@Override
	public final void onTeacherSelected(final Context context, final String questionId, final String exerciseId) {
		ViewUtils.requestAnswerAudio(context, questionId, exerciseId, new NoopCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a from-5 screen with isUploading false, back shows the exit dialog and returns false
		// without calling super, so the default back handling is skipped. With isUploading true,
		// it opens HistoryActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes, and the default
		// handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && fromType == 5 && !isUploading) {
			showExitDialog();
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && fromType == 5) {
			Intent intent = new Intent(this, HistoryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public final String getImageUrl() {
		// Same lookup as in loadImage: for from 1, 2 and 4 an empty URL is filled from stored
		// answer 0, and a null answer URL becomes an empty string. The result can still be empty,
		// or null when no answer is stored.
		if ((fromType == 2
				|| fromType == 1
				|| fromType == 4)
				&& TextUtils.isEmpty(imageUrl)) {
			Answer answer = ImageRecordStore.getAnswer(app, imageId, 0);
			if (answer != null) {
				imageUrl = answer.imgUrl;
				if (imageUrl == null) {
					imageUrl = "";
				}
			}
		}
		return imageUrl;
	}

	@Override
	public void onResume() {
		super.onResume();
		activity = this;
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
		// A "type" extra is reported to both analytics agents as a new-audio or new-question push
		// event, then removed from the bundle read here.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.containsKey("type")) {
				String type = bundle.getString("type");
				if (!TextUtils.isEmpty(type)) {
					if (type.equals("showNewAudio")) {
						MobclickAgent.onEvent(this, "PushEnter_AudioNew");
						TCAgent.onEvent(this, "PushEnter_AudioNew");
					} else if (type.equals("showResult")) {
						MobclickAgent.onEvent(this, "PushEnter_QuestionNew");
						TCAgent.onEvent(this, "PushEnter_QuestionNew");
					}
					bundle.remove("type");
				}
			}
		}
		// When needRefresh is set, every adapter fragment gets sendUserInfo; a missing or empty
		// adapter is only logged.
		if (needRefresh) {
			if (answerAdapter != null && answerAdapter.getCount() > 0) {
				for (int i = 0; i < answerAdapter.getCount(); i++) {
					answerAdapter.getFragment(i).sendUserInfo();
				}
			} else {
				Logger.error(TAG, "onResume login out adapter null or count 0");
			}
		}
	}

	/**
	 * Needs RESULT_OK and a contact URI. When the contact has a phone number, its phone rows are
	 * read and the last number wins, and the cursor is closed in finally. With a number and an
	 * image id, an SMS to that number is opened with the share text followed by the image id.
	 */
	private void onContactPicked(int code, Intent data) {
		String numStr = null;
		String phone = null;
		if (code == RESULT_OK) {
			if (data == null || data.getData() == null) {
				ViewUtils.showToast(activity, "未获取到用户手机号");
				return;
			}
			Uri contactData = data.getData();
			Cursor contactCursor = activity.managedQuery(contactData, null, null, null, null);
			if (contactCursor != null && contactCursor.moveToFirst()) {
				String phonenumber = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				boolean bool = Boolean.parseBoolean((phonenumber.equalsIgnoreCase("1") ? "true" : "false"));
				if (bool) {
					String contactId = contactCursor.getString(contactCursor.getColumnIndex(""));
					Cursor phones = null;
					try {
						phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
						if (null != phones) {
							while (phones.moveToNext()) {
								numStr = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								phone = numStr;
							}
						}
					} catch (Throwable e) {
						// keeps the last number read before the failure
					} finally {
						if (null != phones) {
							phones.close();
						}
					}
				}
			}
		}
		if (numStr != null && !TextUtils.isEmpty(imageId)) {
			String shareId = "" + imageId;
			Intent smsIntent = new Intent();
			smsIntent.setData(Uri.parse("smsto:" + phone));
			smsIntent.putExtra("sms_body", "秒杀难题，豁然开朗！又搞定一道难题，小伙伴速速来围观吧。" + shareId);
			startActivity(smsIntent);
		} else {
			Logger.error(TAG, "onActivityResult share numStr null or imageId null");
		}
	}

	/**
	 * detailed shows the left and home buttons and hides evaluate and help; otherwise only
	 * evaluate shows among these. The right button is hidden in both cases.
	 */
	private void setBottomButtons(boolean detailed) {
		bottomBar.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		if (detailed) {
			leftButton.setVisibility(View.VISIBLE);
			bottomBarSecondary.setVisibility(View.VISIBLE);
			homeButton.setVisibility(View.VISIBLE);
			evaluateButton.setVisibility(View.GONE);
			helpButton.setVisibility(View.GONE);
		} else {
			leftButton.setVisibility(View.GONE);
			bottomBarSecondary.setVisibility(View.GONE);
			homeButton.setVisibility(View.GONE);
			evaluateButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When AppConfig.weiboShare is set, this result goes to ShareManager with the share text,
		// and the flag is cleared so only one result is handled that way.
		if (AppConfig.weiboShare && !TextUtils.isEmpty(imageId)) {
			String shareId = "" + imageId;
			ShareManager.getInstance(this)
					.onActivityResult(
							requestCode,
							resultCode,
							data,
							"秒杀难题，豁然开朗！又搞定一道难题，小伙伴速速来围观吧。" + shareId);
			AppConfig.weiboShare = false;
		}
		// Request 1 goes to LoginUtil. Request 2 with result 90 tells every fragment that help
		// succeeded and switches to the VIP labels. Requests 21 and 1001 refresh the current media
		// when MoreMediasActivity's code comes back, and 90 is the contact pick.
		if (requestCode == 1) {
			LoginUtil.handleResult(this, resultCode, data);
		} else if (requestCode == 2) {
			if (resultCode == 90) {
				if (data != null && answerAdapter != null) {
					for (int i = 0; i < answerAdapter.getCount(); i++) {
						answerAdapter.getFragment(i).notifyHelpSuccess();
					}
				} else {
					Logger.error(TAG, "onActivityResult get help data null or adapter null");
				}
				helpButton.setText("查看我的求助");
				rightButton.setText("查看我的求助");
				isVip = true;
			}
		} else if (requestCode == 3) {
			if (activity != null && UserPrefs.isLoggedIn(app)) {
			}
		} else if (requestCode == 21
				|| requestCode == 1001) {
			if (resultCode == MoreMediasActivity.requestCode) {
				if (currentFragment != null) {
					currentFragment.refreshMedia();
				} else {
					Logger.error(TAG, "onActivityResult buy success mCurrentFragment is null");
				}
			}
		} else if (requestCode == 90) {
			onContactPicked(resultCode, data);
		} else if (requestCode == 91) {
			// Request 91 succeeding while pendingEvaluate is set opens EvaluateAudioActivity for
			// request 60 with the kept audio and image ids, then clears the flag.
			if (resultCode == RESULT_OK && pendingEvaluate) {
				Intent intent = new Intent(this, EvaluateAudioActivity.class);
				intent.putExtra("audio_id", audioId);
				intent.putExtra("image_id", imageId);
				startActivityForResult(intent, 60);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				pendingEvaluate = false;
			}
		}
	}

	/**
	 * Answers with the list stored under the request's question id. An id missing from the map
	 * still posts an event, with a null list; a null map or an empty id posts nothing.
	 */
	public void onEventMainThread(AudioExerciseRequest exe) {
		String exercisesId = exe.questionId;
		if (exerciseMap != null && !TextUtils.isEmpty(exercisesId)) {
			ArrayList<AudioExerciseModel.AudioExercise> list = exerciseMap.get(exercisesId);
			AudioExerciseEvent event = new AudioExerciseEvent();
			event.audioExercises = list;
			EventBus.getDefault().post(event);
		}
	}

	public void onEventMainThread(EvaluateSuccessEvent evaluateAudioSuccessEvent) {
		// Forwarded to the current fragment; without one the event is only logged.
		if (currentFragment != null) {
			currentFragment.onEvaluateSuccess(evaluateAudioSuccessEvent);
		} else {
			Logger.error(TAG, "onEventMainThread EvaluateAudioSuccessEvent mCurrentFragment is null");
		}
	}

	public void onEventMainThread(VideoResultEvent event) {
		if (currentFragment != null) {
			// The board to close comes from the result intent's board_id extra.
			currentFragment.closeBoard(event.intent.getStringExtra("board_id"));
		} else {
			Logger.error(TAG, "onEventMainThread InnerPlayEvent mCurrentFragment null");
		}
	}

	public void onEventMainThread(BoardCloseEvent event) {
		if (currentFragment != null) {
			currentFragment.closeBoard(event.boardId);
		} else {
			Logger.error(TAG, "onEventMainThread closeBoard mCurrentFragment null");
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters from EventBus, and the connectivity receiver only for from 5, the one case
		// where onCreate registered it.
		EventBus.getDefault().unregister(this);
		if (fromType == 5) {
			unregisterReceiver(connectionReceiver);
		}
		super.onDestroy();
	}

	public boolean isBusy = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		DisplayMetrics disMetrics = activity.getResources().getDisplayMetrics();
		int width = disMetrics.widthPixels;
		int height = disMetrics.heightPixels;
		Point pt = new Point(width, height);
		// A swipe counts once it moves right by more than a third of the screen width, e.g. more
		// than 360 px on a 1080 px wide screen.
		final int mIsShowHistoryWidth = pt.x / 3;
		if (fromType == 3) {
			return super.dispatchTouchEvent(ev);
		}
		final View child = contentLayout;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawX = (int) ev.getRawX();
			lastRawY = (int) ev.getRawY();
			downX = (int) ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			deltaX = lastRawX - (int) ev.getRawX();
			deltaY = lastRawY - (int) ev.getRawY();
			lastRawX = (int) ev.getRawX();
			lastRawY = (int) ev.getRawY();
			int curScrollY = child.getScrollY();
			// After a swipe has opened the exit dialog, the rest of the gesture is swallowed.
			if (swipedToHistory) {
				return true;
			}
			// a swipe to the right on the first page leaves for the history
			if (fromType == 5
					&& currentIndex == 0
					&& downX - ev.getX() < -mIsShowHistoryWidth
					&& !isUploading
					&& !swipedToHistory) {
				swipedToHistory = true;
				showExitDialog();
				return super.dispatchTouchEvent(ev);
			}
			// A mostly horizontal move with the content at either end goes to normal dispatch.
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				if (curScrollY <= -scrollRange || curScrollY >= 0) {
					return super.dispatchTouchEvent(ev);
				}
			} else {
				if (touchSlop < minSwipeRatio) {
				} else {
					return super.dispatchTouchEvent(ev);
				}
			}
			// While the current answer fragment's scroll position is not 0, that fragment keeps
			// the gesture.
			if (answerContainer != null) {
				if (currentFragment == null && answerAdapter != null) {
					currentFragment = (AnswerFragment) answerAdapter.getItem(currentIndex);
				}
				if (currentFragment != null) {
					int scrollPosition = currentFragment.getScrollPosition();
					if (scrollPosition != 0) {
						return super.dispatchTouchEvent(ev);
					}
				}
			}
			// Consumed when scrollY is strictly between -scrollRange and 0, at -scrollRange with a
			// positive deltaY, or at 0 with a negative deltaY; each of these moves it back into
			// range.
			if ((curScrollY > -scrollRange && curScrollY < 0)
					|| (curScrollY <= -scrollRange && deltaY > 0)
					|| (curScrollY >= 0 && deltaY < 0)) {
			} else {
				return super.dispatchTouchEvent(ev);
			}
			// scrolls image and content together, clamped to [-scrollRange, 0]
			int nextScrollY = curScrollY + deltaY;
			// With scrollRange 300: at -20 a deltaY of 50 would reach 30, so it becomes 20 and the
			// scroll stops at 0; at -280 a deltaY of -50 becomes -20 and the scroll stops at -300.
			if (deltaY > 0) {
				if (nextScrollY > 0) {
					deltaY = 0 - contentLayout.getScrollY();
				}
			} else {
				if (deltaY < 0) {
					if (nextScrollY < -scrollRange) {
						deltaY = -scrollRange - contentLayout.getScrollY();
					}
				}
			}
			imageView.scrollBy(0, deltaY);
			// The image view always scrolls; the content follows only while scrollContent is set.
			if (scrollContent) {
				child.scrollBy(0, deltaY);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// The same right swipe at release, if it has not already opened the exit dialog,
			// leaves for HistoryActivity and finishes with no dialog, even while isUploading is
			// set.
			if (fromType == 5
					&& currentIndex == 0
					&& downX - ev.getX() < -mIsShowHistoryWidth
					&& !swipedToHistory) {
				Intent intent = new Intent(this, HistoryActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return super.dispatchTouchEvent(ev);
			}
			deltaX = lastRawX - (int) ev.getRawX();
			deltaY = lastRawY - (int) ev.getRawY();
			lastRawX = (int) ev.getRawX();
			lastRawY = (int) ev.getRawY();
			curScrollY = child.getScrollY();
			// snaps a half-way scroll to the nearest end
			if (curScrollY > -scrollRange && curScrollY < 0) {
				// With scrollRange 300, -100 lies above -150, so dy is 100 and the scroll heads
				// for 0; -200 gives dy -100 and heads for -300. ScrollAnimatorListener gets the
				// view and the starting position, and the animation lasts 100 ms.
				int dy = curScrollY > -scrollRange / 2 ? -curScrollY : -scrollRange - curScrollY;
				ValueAnimator animator = ValueAnimator.ofInt(dy);
				animator.setInterpolator(new AccelerateInterpolator());
				animator.addUpdateListener(new ScrollAnimatorListener(this, child, curScrollY));
				animator.setDuration(100);
				animator.start();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	boolean swipedToHistory = false;
	int downX = 0;
	/**
	 * Returns early when the image cache directory is missing. Otherwise it records a new upload
	 * with status 0 and the current time. For a path and a live bitmap it copies the original into
	 * a _gray.bin cache file and stores both paths with blur value 0. It then reads the record
	 * back, where index 2 is the blur value, 3 the gray path and 4 the origin path. Blur "1" sends
	 * the gray file, "0" sends the original as a JPEG named realimg.jpg, and any other value sends
	 * nothing.
	 */
	public final void uploadImage(Bitmap bitmap, String absolutePath, String imgLocalUuid) {
		EDUApplication application = EDUApplication.getInstance();
		String imageCachePath = LoginUtil.getImageCachePath();
		File imageCacheFile = new File(imageCachePath);
		if (!imageCacheFile.exists()) {
			return;
		}
		UploadFiles uploadFile = new UploadFiles();
		uploadFile.imgLocalUuid = imgLocalUuid;
		uploadFile.status = 0;
		uploadFile.updateTimestamp = System.currentTimeMillis();
		UploadFilesDao.insertUploadFile(application, uploadFile);
		if (absolutePath != null && bitmap != null && !bitmap.isRecycled()) {
			Logger.error("", "width : " + bitmap.getWidth() + " height : " + bitmap.getHeight());
			File originFile = new File(absolutePath);
			File grayFile = FileUtil.getCacheFile(imgLocalUuid + "_gray.bin");
			uploadFile.blurValue = 0;
			uploadFile.imgOriginPath = originFile.getAbsolutePath();
			uploadFile.imgGrayPath = grayFile.getAbsolutePath();
			UploadFilesDao.updateImagePaths(application, uploadFile.imgLocalUuid, uploadFile.imgGrayPath, uploadFile.imgOriginPath, uploadFile.blurValue);
			try {
				FileCopier.copy(originFile, grayFile);
			} catch (IOException ex) {
			}
			if (!TextUtils.isEmpty(imgLocalUuid)) {
				String[] info = UploadFilesDao.getUploadInfo(EDUApplication.getInstance().getApplicationContext(), imgLocalUuid);
				String blurVal = info[2];
				String grayPath = info[3];
				String originPath = info[4];
				Logger.error("", imgLocalUuid + " threadCount : " + Thread.activeCount());
				RequestParams params = new RequestParams();
				try {
					if ("1".equals(blurVal)) {
						File fileBin = new File(grayPath);
						long lenBin = fileBin.length();
						params.put("files[]", fileBin);
					} else if ("0".equals(blurVal)) {
						File fileBin = new File(originPath);
						long lenBin = fileBin.length();
						params.put("files[]", fileBin, "image/jpeg", "realimg.jpg");
					} else {
						return;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// The upload headers are added just for this post and removed as soon as the call
				// returns; ImageUploadResponseHandler gets the local uuid.
				params.put("blur_val", blurVal);
				XmppSettings.getInstance(this);
				params.put("pushapi", XmppSettings.getPushServerHost());
				params.put("ver_client", "2");
				ImageUploadResponseHandler mStatusHandler = new ImageUploadResponseHandler(this, imgLocalUuid);
				XmppSettings.getInstance(this);
				AsyncHttpHelper.addHeaders(false, blurVal, XmppSettings.getPushServerHost(), "2");
				AsyncHttpHelper.post(null, false, "https://webapi.tutor-app.example/api/file/uploadquestion_v2", params, mStatusHandler);
				AsyncHttpHelper.removeHeaders(false);
			}
		}
	}

	@Override
	public void onLeftClicked() {
		if (fromType == 5) {
			if (!isUploading && !swipedToHistory) {
				showExitDialog();
				return;
			}
			Intent intent = new Intent(this, HistoryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		super.onLeftClicked();
	}

	private void showExitDialog() {
		// ConfirmExitListener handles the answer, and QuestionDismissListener handles the
		// dismissal.
		ConfirmExitListener listener = new ConfirmExitListener(this);
		final ConfirmDialog dialog = new ConfirmDialog(this,
				"", "",
				"",
				listener);
		dialog.setOnDismissListener(new QuestionDismissListener(this));
		dialog.show();
	}
}
