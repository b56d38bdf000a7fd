/*
 * Shows the answers for one photographed problem in a Cordova web page and connects that page's
 * JavaScript to native Android features. onCreate picks one of four modes from the launch extras.
 * The mode decides which HTML page loads and which header buttons appear. The page calls public
 * methods such as loadResult, getInitialResult, onStepChanged, payAudio and selectStep, and native
 * code replies through sendJavascript with jQuery document triggers. Answers for steps 0 to 2 come
 * from ImageRecordStore, keyed by problem.imgUuid; currentIndex, answerLists and resultSlots track
 * the step shown and its exercises. Payment flows set audioId, payType and payAmount, which later
 * dialogs and sendPaidEvent read back.
 */
package com.calsazo.tutor;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.data.DataInitializer;
import com.calsazo.tutor.data.ImageRecordStore;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.data.UnReadDao;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.event.AudioExerciseEvent;
import com.calsazo.tutor.event.AudioExerciseRequest;
import com.calsazo.tutor.event.BoardCloseEvent;
import com.calsazo.tutor.event.EvaluateSuccessEvent;
import com.calsazo.tutor.event.RefreshImageEvent;
import com.calsazo.tutor.event.VideoResultEvent;
import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.AudioExerciseModel;
import com.calsazo.tutor.model.AudioExerciseModel.AudioExercise;
import com.calsazo.tutor.model.DownLoad;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.tutor.request.AudioBuyRequest;
import com.calsazo.tutor.request.AudioExerciseLoader;
import com.calsazo.tutor.request.ProblemDetailRequest;
import com.calsazo.tutor.request.QuestionApi;
import com.calsazo.tutor.request.QuestionDataLoader;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.ShareDialog;
import com.calsazo.tutor.widget.SwipeBackLayout;
import com.calsazo.tutor.widget.TeacherSelectDialog;
import com.calsazo.tutor.widget.TeacherSelectListener;
import com.calsazo.tutor.xmpp.PushService;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.DroidGap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the web view as a DroidGap activity, is the listener for dialog dismissal, and receives
 * the teacher chosen in TeacherSelectDialog through onTeacherSelected.
 */
public class ResultActivity extends DroidGap implements DialogInterface.OnDismissListener, TeacherSelectListener {
	/**
	 * The mode is set once in onCreate from the launch extras; MODE_EXERCISE and MODE_INTERACT
	 * load their own pages and hide both header buttons, while the other two share index.html.
	 */
	private static final int MODE_DEFAULT = 1;
	private static final int MODE_INTERACT = 2;
	private static final int MODE_EXERCISE = 3;
	private static final int MODE_NOTIFICATION = 4;

	private ImageButton backButton;
	private TextView titleText = null;
	
	/**
	 * Besides being a header button, prevButton is the anchor view that showActionPopup places its
	 * popup against.
	 */
	ImageButton prevButton;
	private ImageButton nextButton;
	
	/**
	 * Hidden from the start; onStepChanged hides it again through HideViewRunnable when the chosen
	 * step has no exercises.
	 */
	RelativeLayout postLayout;
	TextView titleView, subtitleView;
	
	/**
	 * In exercise mode payExercise copies this id into audioId, so the payment flows treat the
	 * exercise like an audio item.
	 */
	String exercisesId;
	private String teacherId;
	private String questionId;
	private String price;
	/**
	 * Read from the "isFree" extra; a value of 1 makes payExercise charge zero.
	 */
	private int isFree = 0;
	String audioId;
	private String interactQuestionId;
	
	int requestAudioStatus;
	
	/**
	 * Raw amount from the page or from payExercise; the dialogs show payAmount / 10 with integer
	 * division, so 250 and 255 both show as 25.
	 */
	int payAmount;
	/**
	 * Values 1, 2 and 3 choose the audioPaid, boardPaid and exercisePaid triggers in
	 * sendPaidEvent; 4 is handled only by showPaymentDialog and loadAnswers.
	 */
	int payType;
	int unusedCount;
	
	private int savedIndex;
	/**
	 * Index of the step shown in the page, set by onStepChanged; answer lookups, resultSlots and
	 * answerLists are all read at this index, so it must stay in 0..2.
	 */
	private int currentIndex = 0;
	
	/**
	 * loadResult in exercise mode reads this object's "result" member; buildAnswerJson returns
	 * statusJson as it stands when called.
	 */
	JSONObject resultJson;
	JSONObject statusJson;
	
	/**
	 * Starts as an empty Problem; default and notification modes replace it with the parcelable
	 * extra, while interact mode only fills in imgUuid.
	 */
	Problem problem = new Problem();
	
	/**
	 * Chooses which of the two header buttons updateButtons shows in the default modes.
	 */
	boolean hasPrevious = false;
	
	private int mode;
	
	/**
	 * Set to this in onCreate and onResume and cleared in onDestroy; most dialog paths check that
	 * it is non-null and not finishing before they show anything.
	 */
	public ResultActivity activeActivity = null;
	
	public SwipeBackLayout swipeBackLayout;
	
	/**
	 * markPayPending sets this flag; request code 91 in onActivityResult uses it to open the
	 * evaluation screen once, and showPaidDialog clears it.
	 */
	boolean payPending = false;
	
	/**
	 * Set by onAuthError; while it is true, every onResume pushes the stored credentials into the
	 * page through setUserInfo.
	 */
	private Boolean needLogin = false;
	
	String logTag = "resultactivity";
	
	private boolean isMember = false;
	
	/**
	 * Holds one list per step, three in all, created in onCreate; showAudioExercises clears and
	 * refills a step's list in place.
	 */
	ArrayList<ArrayList<AudioExercise>> answerLists;
	ArrayList<AudioExercise> currentAnswers;
	/**
	 * Maps a question id to its step's exercise list so that an AudioExerciseRequest event can be
	 * answered without reloading.
	 */
	HashMap<String, ArrayList<AudioExercise>> answerMap;

	/**
	 * One ExerciseCounts per step, null until that step's exercises have loaded; onStepChanged
	 * re-shows the stored counts when the reader returns to a step.
	 */
	ExerciseCounts[] resultSlots = new ExerciseCounts[3];
	
	/**
	 * requestProblemDetail clears this before it sends, so further calls do nothing until
	 * something sets it back to true.
	 */
	boolean canPay = true;
	
	ActionPopup dialog = null;
	
	AdapterView.OnItemClickListener itemClickListener = new ResultMenuItemClickListener(this);
	
	// Rebuilds the exercise list of one step and records its counts
	static void showAudioExercises(ResultActivity activity, int type, AudioExerciseModel model, HashMap map, int step) {
		// Keys are visited in the key set's order, and that order fixes the audio index each group
		// receives.
		Set<String> keys = model.result.keySet();
		ArrayList<AudioExercise> list = activity.answerLists.get(step);
		list.clear();
		// audioIndex goes up for every key, empty ones included; with keys A (2 items), B (empty)
		// and C (1 item), A's head gets index 0 and C's head gets 2, and exerciseCount is 3.
		int audioIndex = 0;
		int commentCount = 0;
		int exerciseCount = 0;
		for (String key : keys) {
			ArrayList<AudioExercise> exercises = model.result.get(key);
			if (exercises != null && exercises.size() > 0) {
				exerciseCount += exercises.size();
				for (int i = 0; i < exercises.size(); i++) {
					AudioExercise exercise = exercises.get(i);
					// Only the first exercise of a group is a head; it takes type 1 or 2 from the
					// matching ResultInfo, or 1 when no map is given, and every later exercise in
					// the group becomes type 3.
					if (i == 0) {
						exercise.auidio_index = audioIndex;
						if (map != null) {
							// When a map is passed, it must hold a ResultInfo for every non-empty
							// key, because info is dereferenced without a null check; a type other
							// than 1 or 2 leaves the exercise's type unchanged.
							ResultInfo info = (ResultInfo) map.get(key);
							if (info.type == 1) {
								exercise.type = 1;
							} else if (info.type == 2) {
								exercise.type = 2;
							}
						} else {
							exercise.type = 1;
						}
					} else {
						exercise.type = 3;
					}
					list.add(exercise);
					// Comment counts are summed over every exercise, heads and followers alike.
					commentCount += exercise.comment_count;
				}
			}
			audioIndex++;
		}
		// list is already the object stored at this step, so the set call only confirms it;
		// currentAnswers now points at the step just loaded.
		activity.currentAnswers = list;
		activity.answerLists.set(step, list);
		// The step's stored Answer supplies the question id; without one, the id stays empty and
		// the list is not added to answerMap.
		Answer answer = ImageRecordStore.getAnswer(activity, activity.problem.imgUuid, step);
		String questionId = "";
		if (answer != null) {
			questionId = answer.questionId;
			activity.answerMap.put(questionId, list);
		}
		ExerciseCounts counts = new ExerciseCounts(activity);
		counts.type = type;
		counts.commentCount = commentCount;
		counts.exerciseCount = exerciseCount;
		counts.step = step;
		counts.questionId = questionId;
		// The counts are stored before they are shown, so onStepChanged can show them again later.
		activity.resultSlots[step] = counts;
		activity.showSlot(counts);
	}
	
	/**
	 * Starts an asynchronous load of a question's exercises; the callback keeps type, map and step
	 * so the result can be filed under the right step.
	 */
	static void requestAudioExercises(ResultActivity activity, int type, String questionId, HashMap map, int step) {
		AudioExerciseLoader loader = new AudioExerciseLoader(activity);
		loader.setListener(new AudioExerciseCallback(activity, type, map, step));
		loader.loadExercises(questionId);
	}
	
	/**
	 * Always uses paid type 3, so a true value triggers exercisePaid in the page.
	 */
	static void sendExercisePaid(ResultActivity activity, Boolean paid) {
		activity.sendPaidEvent(paid, 3);
	}
	
	static void showPayment(ResultActivity activity, String price) {
		activity.showPaymentDialog(price);
	}
	
	/**
	 * Each branch passes the same arguments, so any payType from 1 to 3 is forwarded as a
	 * successful payment, and any other value sends nothing.
	 */
	static void sendCurrentPaidEvent(ResultActivity activity) {
		if (activity.payType == 1) {
			activity.sendPaidEvent(Boolean.valueOf(true), activity.payType);
		} else if (activity.payType == 2) {
			activity.sendPaidEvent(Boolean.valueOf(true), activity.payType);
		} else if (activity.payType == 3) {
			activity.sendPaidEvent(Boolean.valueOf(true), activity.payType);
		}
	}
	
	/**
	 * menuType 0 builds one item and 1 builds two; any other value shows an empty popup. The icon
	 * list is always empty.
	 */
	static void showActionPopup(ResultActivity activity, int menuType) {
		ArrayList<String> items = new ArrayList<String>();
		ArrayList<Integer> icons = new ArrayList<Integer>();
		if (menuType == 0) {
			items.add("");
		} else if (menuType == 1) {
			items.add("");
			items.add("");
		}
		activity.dialog = ActionPopup.show(activity, activity.itemClickListener, items, icons, 0, activity.prevButton, R.drawable.action_popup_bg, true);
	}
	
	static void requestAudioExercise(ResultActivity activity, String questionId) {
		AudioExerciseLoader loader = new AudioExerciseLoader(activity);
		loader.setListener(new ExerciseRequestCallback(activity, questionId));
		loader.loadExercise(questionId);
	}
	
	// Buys the audio with gold once the balance is known to cover it
	static void payAudio(ResultActivity activity, String audioId) {
		AudioBuyRequest audioBuyRequest = new AudioBuyRequest(activity);
		audioBuyRequest.setListener(new BuyAudioCallback(activity, audioId));
		// Buys with payment type 1 and a true final flag, whereas loadAnswers passes false.
		audioBuyRequest.buy(audioId, 1, true);
	}
	
	static void requestQuestionList(ResultActivity activity) {
		QuestionApi dataLoader = new QuestionApi(activity);
		dataLoader.setListener(new QuestionListCallback(activity));
		dataLoader.loadQuestionList(true, null);
	}
	
	static boolean checkNoAnswers(ResultActivity activity, String imgUuid) {
		return activity.hasNoAnswers(imgUuid);
	}
	
	/**
	 * Relies on payAmount and audioId already set by a payment flow, and passes 3 as the pay
	 * dialog's type.
	 */
	static void showPayDialog(ResultActivity activity) {
		if (activity.activeActivity != null && !activity.activeActivity.isFinishing()) {
			LoginUtil.showPayDialog(activity.activeActivity, activity.payAmount, 3, new PayDialogCallback(activity), activity.audioId);
		}
	}
	
	/**
	 * payPending is cleared before the activity check, so it is cleared even when no dialog
	 * appears.
	 */
	static void showPaidDialog(ResultActivity activity, String price) {
		int balance = UserPrefs.getBalance(activity);
		activity.payPending = false;
		if (activity.activeActivity != null && !activity.activeActivity.isFinishing()) {
			String s0 = price + "";
			String message = "" + s0 + "</p>\u6d88\u8d39<font color='#3689d5'>" + activity.payAmount / 10
					+ "</font>\u5143(\u94b1\u5305\u4f59\u989d<font color='#3689d5'>" + balance + "</font>\u5143)";
			// A zero amount drops the spending and balance line and shows only the price text.
			if (activity.payAmount == 0) {
				message = "" + s0 + "";
			}
			PaidConfirmListener listener = new PaidConfirmListener(activity);
			if (activity.activeActivity != null && !activity.activeActivity.isFinishing()) {
				new ConfirmDialog(activity, "", "", message, listener).show();
			}
		}
	}
	
	/**
	 * The fast-double-click guard stops two copies of the exercise book from opening after a
	 * double tap.
	 */
	static void openOwnedExerciseBook(ResultActivity activity, String questionId) {
		if (!LoginUtil.isFastDoubleClick()) {
			Intent intent = new Intent(activity, AudioOwnedExerciseBookActivity.class);
			intent.putExtra("questionId", questionId);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * The dialog is built either way but shown only while the active activity is alive.
	 */
	static void showInsufficientBalanceDialog(ResultActivity activity) {
		RechargeDialogListener listener = new RechargeDialogListener(activity);
		ConfirmDialog confirmDialog = new ConfirmDialog(activity, "", "",
				"\u76ee\u524d\u7684\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5148\u5145\u503c", listener);
		if (activity.activeActivity != null && !activity.activeActivity.isFinishing()) {
			confirmDialog.show();
		}
	}
	
	/**
	 * Always returns true after setting the flag, so a caller can use it directly as a handled
	 * result.
	 */
	static boolean markPayPending(ResultActivity activity) {
		activity.payPending = true;
		return true;
	}
	
	/**
	 * The listener captures the image uuid at the moment the dialog is built, so the delete
	 * confirmation acts on that image.
	 */
	static void confirmProblemAction(ResultActivity activity) {
		if (activity.problem != null) {
			String imgUuid = activity.problem.imgUuid;
			ResultDeleteConfirmListener listener = new ResultDeleteConfirmListener(activity, imgUuid);
			ConfirmDialog confirmDialog = new ConfirmDialog(activity,
					activity.getResources().getString(R.string.confirm_title), activity.getResources().getString(R.string.confirm_delete_message),
					activity.getResources().getString(R.string.confirm_delete), listener);
			if (!activity.isFinishing()) {
				confirmDialog.show();
			}
		}
	}
	
	/**
	 * Builds the local answers payload with status 1; loadResult uses status 2 for the same
	 * builder.
	 */
	static JSONObject answersJson(ResultActivity activity) {
		return activity.buildAnswersJson(1);
	}
	
	/**
	 * Behaves the same as sendCurrentPaidEvent: payType values 1 to 3 are reported as paid, and
	 * other values send nothing.
	 */
	static void notifyPaid(ResultActivity activity) {
		if (activity.payType == 1) {
			activity.sendPaidEvent(Boolean.valueOf(true), activity.payType);
		} else if (activity.payType == 2) {
			activity.sendPaidEvent(Boolean.valueOf(true), activity.payType);
		} else if (activity.payType == 3) {
			activity.sendPaidEvent(Boolean.valueOf(true), activity.payType);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These DroidGap properties must be set before loadUrl: the page load times out after 30
		// 000 ms, and the splash drawable shows while it loads.
		super.setIntegerProperty("loadUrlTimeoutValue", 30 * 1000);
		super.setIntegerProperty("splashscreen", R.drawable.flash); 
		isMember = LoginUtil.isMember(this);
		// Registration here is paired with unregister in onDestroy; events arrive in the
		// onEventMainThread overloads.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_result);
		
		backButton = (ImageButton) findViewById(R.id.result_ib_back);
		prevButton = (ImageButton) findViewById(R.id.result_ib_prev);
		nextButton = (ImageButton) findViewById(R.id.result_ib_next);
		titleText = (TextView) findViewById(R.id.result_text_title);
		appView = (CordovaWebView) findViewById(R.id.activity_result_web);
		// setMediaPlaybackRequiresUserGesture exists only from API 17; setting it to false lets
		// the page start media without a tap.
		if(android.os.Build.VERSION.SDK_INT >= 17) {
			appView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		titleText.setText(getResources().getString(R.string.activity_result_title));

		backButton.setOnClickListener(new FinishWithResultClickListener(this));
		
		prevButton.setOnClickListener(new ToggleDialogClickListener(this));
		
		nextButton.setOnClickListener(new RetryClickListener(this));
		
		postLayout = (RelativeLayout) findViewById(R.id.postLayout);
		titleView = (TextView) findViewById(R.id.title);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		postLayout.setVisibility(View.GONE);
		// At this point mode is still 0 and hasPrevious is false, so the next button shows;
		// exercise mode then hides both buttons explicitly below.
		updateButtons();
		
		// The launch intent must carry extras; the keys are checked in order, so fromInteract wins
		// over fromExerciseBook, which wins over fromNotification.
		Bundle startBundle = getIntent().getExtras();
		if (startBundle.containsKey("fromInteract")) {
			mode = MODE_INTERACT;
			String intentImageId = startBundle.getString("image_id");
			interactQuestionId = startBundle.getString("question_id");
			problem.imgUuid = intentImageId;
		} else if (startBundle.containsKey("fromExerciseBook")) {
			mode = MODE_EXERCISE;
			teacherId = startBundle.getString("teacher_id");
			questionId = startBundle.getString("question_id");
			exercisesId = startBundle.getString("exercises_id");
			price = startBundle.getString("price");
			isFree = startBundle.getInt("isFree", 0);
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		} else if (startBundle.containsKey("fromNotification")) {
			mode = MODE_NOTIFICATION;

			problem = startBundle.getParcelable("problem");
			int from = startBundle.getInt("fromNotification");
			// Only a notification value of 1 marks the image as unread and sets its stored status
			// to 3.
			if (from == 1) {
				UnReadDao.insertUnread(this, problem.imgUuid);
				ProblemDao.updateStatus(this, problem.imgUuid, 3);
			}
		} else {
			mode = MODE_DEFAULT;
			problem = startBundle.getParcelable("problem");
		}

		appView.setOnKeyListener(new BackKeyListener(this));

		// The swipe layout is attached for its layout but has swiping turned off.
		swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.activity_result_confrim_layout, null);
		swipeBackLayout.attachToActivity(this);
		if (swipeBackLayout != null) {
			swipeBackLayout.setSwipeEnabled(false);
		}
		
		// All three step lists must exist before any showAudioExercises call, because that method
		// uses get and set on the step index.
		answerLists = new ArrayList<ArrayList<AudioExercise>>();
		for (int i = 0;i < 3; i++) {
			ArrayList<AudioExercise> stepAnswers = new ArrayList<AudioExercise>();
			answerLists.add(stepAnswers);
		}
		answerMap = new HashMap<String, ArrayList<AudioExercise>>();
		currentAnswers = new ArrayList<AudioExercise>();
		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Exercise and interact modes load their own pages; default and notification modes share
		// index.html.
		if (mode == MODE_EXERCISE) {
			loadUrl("file:///android_asset/www/exercise.html");
		} else if (mode == MODE_INTERACT) {
			loadUrl("file:///android_asset/www/interactive.html");
		} else {
			loadUrl("file:///android_asset/www/index.html");
		}
		activeActivity = this;
		
		// Resets the push counter for this id to zero when the screen opens.
		PushService.setPushCount(10010, 0);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Only a successful evaluation reaches the page; it receives the current audioId through the
	 * evaluateSuccess trigger.
	 */
	public void onEventMainThread(EvaluateSuccessEvent event) {
		boolean result = event.success;
		if (result) {
			JSONObject param = new JSONObject();
			try {
				param.put("", audioId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String jsString = "$(document).trigger('evaluateSuccess', [" + param + "]);";
			sendJavascript(jsString);
		}
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Only default and notification modes clear the image's hasNewAudio flag in the content
		// provider and report the chosen step; single quotes are removed from the uuid first.
		if (mode == MODE_DEFAULT || mode == MODE_NOTIFICATION) {
			if (this != null && !TextUtils.isEmpty(problem.imgUuid)) {
				String imgUuid = problem.imgUuid.replaceAll("'", "");
				ContentValues values = new ContentValues();
				values.put("hasNewAudio", 0);
				String selection = "image_uuid = ?";
				String[] selectionArgs = {String.valueOf(imgUuid)};
				getContentResolver().update(Problem.Columns.URI, values, selection, selectionArgs);
			}
			// savedIndex is never assigned in this class, so it stays 0, and the choice is
			// reported whenever the reader leaves on a step other than the first.
			if (savedIndex != currentIndex) {
				Answer answer = ImageRecordStore.getAnswer(ResultActivity.this, problem.imgUuid, currentIndex);
				if (answer != null && problem != null) {
					QuestionDataLoader dataLoader = new QuestionDataLoader(ResultActivity.this);
					dataLoader.chooseQuestion(answer.questionId, problem.imgUuid);
				}
			}
		}
		activeActivity = null;
		super.onDestroy();
	}
	
	public final void showOriginalImage() {
		if (!LoginUtil.isFastDoubleClick()) {
        	Intent intent = new Intent(ResultActivity.this, ShowImageActivity.class);
        	String imgPath = UploadFilesDao.getOriginPath(ResultActivity.this, problem.imgUuid);
        	String img_url;
        	if (!TextUtils.isEmpty(imgPath)) {
        		img_url = "file://" + imgPath;
        	} else {
        		img_url = problem.img_url;
        	}
			intent.putExtra("zhaopian", "0");
        	intent.putExtra("bitmap_url", img_url);
        	startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        activeActivity = this;
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
		// Recognised push types record an entry event in both analytics agents before the key is
		// removed from the bundle.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.containsKey("type")) {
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
		}
		// After onAuthError has logged the user out, each resume hands the page the current
		// credentials so it can retry its calls.
		if (needLogin) {
			JSONObject userInfo = new JSONObject();
			String user_agent = UserPrefs.getUserAgent(this);
			String token = UserPrefs.getToken(this);
			String cookie = UserPrefs.getCookie(this);
			String mobile = UserPrefs.getMobile(this);
			try {
				userInfo.put("user_agent", user_agent);
				userInfo.put("token", token);
				userInfo.put("cookie", cookie);
				userInfo.put("mobile", mobile);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String jsString = "setUserInfo(" + userInfo + ");";
			sendJavascript(jsString);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.e("ResultActivity", "onPause");
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
	
	/**
	 * Returns the same fields that onResume pushes, plus the membership flag read once in
	 * onCreate.
	 */
	public final JSONObject getUserInfo() {
		JSONObject userInfo = new JSONObject();
		String user_agent = UserPrefs.getUserAgent(this);
		String token = UserPrefs.getToken(this);
		String cookie = UserPrefs.getCookie(this);
		String mobile = UserPrefs.getMobile(this);
		try {
			userInfo.put("user_agent", user_agent);
			userInfo.put("token", token);
			userInfo.put("cookie", cookie);
			userInfo.put("mobile", mobile);
			userInfo.put("isMember", isMember);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfo;
	}
	
	public final void onStepChanged(JSONArray jsonArray) {
		int index = 0;
		try {
			// If reading the index fails, currentIndex keeps its old value, but index 0 is still
			// written to the cache below.
			index = (Integer) jsonArray.get(0);
			currentIndex = index;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnReadDao.updateCacheIndex(this, problem.imgUuid, index);
		// An index outside 0..2 would throw here; a step that is unloaded or has zero exercises
		// hides the exercise bar instead.
		ExerciseCounts slot = resultSlots[currentIndex];
		if (slot != null && slot.exerciseCount != 0) {
			showSlot(slot);
			currentAnswers = answerLists.get(currentIndex);
		} else {
			postLayout.post(new HideViewRunnable(ResultActivity.this));
		}
	}
	
	// evaluate audio for each teacher
	public final void evaluateAudio(JSONArray jsonArray) {
		try {
			// audioId is stored before the network check, so it is set even when the method
			// returns early.
			audioId = (String) jsonArray.get(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!NetworkUtils.isNetworkAvailable(this)) {
			ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
			return;
		}

		// Logged-out users go to login; otherwise the evaluation screen opens with request code
		// 60.
		if (!UserPrefs.isLoggedIn(this)) {
			ViewUtils.startLoginWithSimpleFlag(ResultActivity.this, true, -1);
		} else {
			Intent evaluateIntent = new Intent(ResultActivity.this, EvaluateAudioActivity.class);
			evaluateIntent.putExtra("audio_id", audioId);
			evaluateIntent.putExtra("image_id", problem.imgUuid);
			startActivityForResult(evaluateIntent, 60);
		}
	}
	
	public final void payAudio(JSONArray jsonArray) {
		if (!UserPrefs.isLoggedIn(this)) {
			ViewUtils.startLoginWithSimpleFlag(ResultActivity.this, true, -1);
		} else {
			// The page array holds audioId at 0, payType at 1, amount at 3 and price at 4; index 2
			// is not read here.
			payAmount = 0;
			String price = "";
			try {
				audioId = (String) jsonArray.get(0);
				payType = (Integer) jsonArray.get(1);
				payAmount = (Integer) jsonArray.get(3);
				price = (String) jsonArray.get(4);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(price)) {
				if (!price.contains("")) {
					price += "";				}
			} else {
				price = "";
			}
			// The login state is checked again against activeActivity, which picks between the
			// local dialog and the purchase request.
			if (!UserPrefs.isLoggedIn(activeActivity)) {
				showPaymentDialog(price);
			} else {
				loadAnswers(activeActivity, audioId, new ResultDialogCallback(this, price));
			}
		}
	}
	
	/**
	 * The spending line shows payAmount / 10 and the wallet balance; for example, 95 shows as 9.
	 * Each payType builds its own message, and a payType outside 1..4 leaves the message empty
	 * while the dialog still shows.
	 */
	private void showPaymentDialog(String price) {
		String paymentDialogMessage = "";
		int amount = payAmount/10;
		int balance = UserPrefs.getBalance(ResultActivity.this);
		
		if (activeActivity != null && !activeActivity.isFinishing()) {
			String s1 = "消费<font color='#3689d5'>" + amount + "</font>元(钱包余额<font color='#3689d5'>" + balance + "</font>元)";
			if (payType == 1) {
				String s0 = price + "";
				String s2 = "" + s0 + "" + s1;
				
				if (payAmount == 0) {
					paymentDialogMessage = "" + s0 + "";
				} else {
					paymentDialogMessage = s2;
				}
			} else if (payType == 2) {
				String s0 = price + "";
				String s2 = "" + s0 + "" + s1;
				if (payAmount == 0) {
					paymentDialogMessage = "" + s0 + "";
				} else {
					paymentDialogMessage = s2;
				}
			} else if (payType == 3) {
				String s0 = activeActivity.getResources().getString(R.string.tab_name_staffroom_orders);
				String s2 = "" + s0 + "" + s1;
				if (payAmount == 0) {
					paymentDialogMessage = "";
				} else {
					paymentDialogMessage = s2;
				}
			} else if(payType == 4) {
				String s0 = "";
				String s2 = s0 + s1;
				if (payAmount == 0) {
					paymentDialogMessage = "";
				} else {
					paymentDialogMessage = s2;
				}
			}
			
			CancelDialogListenerHolder listener = new CancelDialogListenerHolder(this);
			if (activeActivity != null && !activeActivity.isFinishing()) {
				new ConfirmDialog(this, "", "", paymentDialogMessage, listener).show();
			}
		}
	}
	
	/**
	 * Prepares an exercise purchase with payType 3 and the exercise id as audioId before checking
	 * login.
	 */
	public final void payExercise() {
		payType = 3;
		audioId = exercisesId;
		
		if (isFree == 1) {
			payAmount = 0;
		} else {
			// price must be a numeric string; "1500" gives payAmount 15, which showPaymentDialog
			// then displays as 1 after its own division by 10.
			payAmount = Integer.parseInt(price) / 100;
		}
		
		if (!UserPrefs.isLoggedIn(activeActivity)) {
			ViewUtils.startLoginWithSimpleFlag(ResultActivity.this, true, -1);
		} else {
			loadAnswers(activeActivity, audioId, new ResultActionsCallback(this));
		}
	}
	
	/**
	 * Logs a tag and message sent from the page; if reading fails, the empty defaults are logged
	 * instead.
	 */
	public static void logPair(JSONArray array) {
		String tag = "";
		String result = "";
		try {
			tag = (String) array.get(0);
			result = (String) array.get(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.e(tag, result);
	}
	
	public final void requestProblemDetail() {
		if (canPay) {
			ProblemDetailRequest detailRequest = new ProblemDetailRequest(this);
			detailRequest.setListener(new ProblemRequestCallback(this));
			// canPay is cleared only when a request is actually sent, so a missing problem shows a
			// toast and keeps the guard open.
			if (problem != null) {
				canPay = false;
				detailRequest.request();
			} else {
				ViewUtils.showToast(this, "\u9898\u76ee\u4e0d\u5b58\u5728\u3002");
			}
		}
	}
	
	/**
	 * Shows one of the two header buttons in the default modes and hides both otherwise.
	 */
	public final void updateButtons() {
		if (mode != MODE_EXERCISE && mode != MODE_INTERACT) {
			if (hasPrevious) {
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.GONE);
			} else {
				prevButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.VISIBLE);
			}
		} else {
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}
	}
	
	public final void showShareDialog() {
		if (problem != null) {
			String value = "";
			// The share payload is the image uuid; the tip text is set after show, so it applies
			// to the dialog already on screen.
			value += problem.imgUuid;
			ShareDialog shareDialog = new ShareDialog(this, null, 1,
					"\u79d2\u6740\u96be\u9898\uff0c\u8c41\u7136\u5f00\u6717\uff01\u53c8\u641e\u5b9a\u4e00\u9053\u96be\u9898\uff0c\u5c0f\u4f19\u4f34\u901f\u901f\u6765\u56f4\u89c2\u5427\u3002",
					"http://www.share.example/app/imgs/share-header-3.0.png", value);
			if (!isFinishing()) {
				shareDialog.show();
			}
			shareDialog.setTipText("将题目分享到");
		}
	}
	
	public final void selectStep(JSONArray jsonArray) throws JSONException {
		Integer index = (Integer) jsonArray.get(0);
		// The index must be an Integer or the cast throws; the work runs on the UI thread through
		// TeacherStatusRunnable.
		runOnUiThread(new TeacherStatusRunnable(this, index));
	}

	final void sendPaidEvent(Boolean hasPaidSuccess, int paidType) {
		// The Boolean is unboxed here, so callers must pass a non-null value.
		if (hasPaidSuccess) {
			JSONObject param = new JSONObject();
			try {
				param.put("", audioId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (paidType == 1) {
				sendJavascript("$(document).trigger('audioPaid', [" + param + "]);");
			} else if (paidType == 2) {
				sendJavascript("$(document).trigger('boardPaid', [" + param + "]);");
			} else if (paidType == 3) {
				sendJavascript("$(document).trigger('exercisePaid', [" + param + "]);");
			}
		}
	}
	
	public final JSONObject getInitialResult() {
		// Fills in the image URL from ProblemDao when the problem arrived without one, before
		// getImagePath uses it.
		if (TextUtils.isEmpty(problem.img_url)) {
			problem.img_url = ProblemDao.getImageUrl(ResultActivity.this, problem.imgUuid);
		}
		
		JSONObject initialResult = new JSONObject();
		
		try {
			// Status 0, together with the image path alone, gives the page a first payload before
			// any answers are built.
			initialResult.put("status", 0);
			JSONObject jsonQuestion = new JSONObject();
			jsonQuestion.put("image_path", getImagePath());
			initialResult.put("question", jsonQuestion);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return initialResult;
	}

	private String getImagePath() {
		// Outside exercise mode, a missing URL is taken from the step 0 answer, and a null URL
		// from that answer becomes an empty string.
		if (mode == MODE_INTERACT || mode == MODE_DEFAULT || mode == MODE_NOTIFICATION) {
			if (TextUtils.isEmpty(problem.img_url)) {
				Answer answer = ImageRecordStore.getAnswer(activeActivity, problem.imgUuid, 0);
				if (answer != null) {
					problem.img_url = answer.imgUrl;

					if (problem.img_url == null) {
						problem.img_url = "";
					}
				}
			}
		}
		String img_url = problem.img_url;
		// a local copy is preferred, then the disk cache; otherwise the image is loaded in the background
		String path = UploadFilesDao.getOriginPath(this, problem.imgUuid);
		if (!TextUtils.isEmpty(path)) {
			img_url = "" + path;
		} else {
			File cachedFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(img_url, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
			if (cachedFile != null && cachedFile.exists()) {
				img_url = "" + cachedFile.getAbsolutePath();
			} else {
				// loadImageSync blocks the calling thread until the image loads, and the method
				// still returns the remote URL in this branch.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(img_url, EDUApplication.rgbImageOptions);
			}
		}
		return img_url;
	}
	
	public final JSONObject loadResult() {
		JSONObject jValue = null;

		if (mode != MODE_EXERCISE) {
			// Only status codes 500, 400, 200 and -1 build a payload; any other code returns null.
			int statusCode = ProblemDao.getStatusCode(ResultActivity.this, problem.imgUuid);
			if (statusCode == 500 || statusCode == 400) {
				String initialQuestionId = DataInitializer.getQuestionId(this, problem.imgUuid);
				// Without a stored question id the answers are fetched from the server; with one,
				// local answers are sent with status 2.
				if (TextUtils.isEmpty(initialQuestionId)) {
					jValue = buildAnswerJson(problem.imgUuid);
				} else {
					jValue = buildAnswersJson(2);
				}

			} else if (statusCode == 200 || statusCode == -1) {
				String initialQuestionId = DataInitializer.getQuestionId(this, problem.imgUuid);
				if (TextUtils.isEmpty(initialQuestionId)) {
					jValue = buildAnswerJson(problem.imgUuid);
				} else {
					// For codes 200 and -1 with a question id but no stored answers, an empty
					// machine-answer payload with status -1 is returned.
					if (hasNoAnswers(problem.imgUuid)) {
						jValue = buildMachineAnswers();
					} else {
						jValue = buildAnswersJson(2);
					}
				}
			}
		} else {
			// The fetch is started and resultJson is read straight away, so resultJson must
			// already hold a "result" object; isMember and status 1 are added to it.
			QuestionDataLoader dataLoader = new QuestionDataLoader(activeActivity);
			dataLoader.setListener(new ResultStatusCallback(this));
			dataLoader.fetchQuestionDetail(true, teacherId, questionId, exercisesId);
            try {
                resultJson.getJSONObject("result").put("isMember", isMember);
                resultJson.getJSONObject("result").put("status", 1);
                jValue = resultJson.getJSONObject("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
		}

		return jValue;
	}

	/**
	 * Checks steps 0 to 2 and returns true only when none of them has a stored answer.
	 */
	private boolean hasNoAnswers(String imgUuid) {
		List<Answer> answers = new ArrayList<Answer>();
		for (int i = 0; i < 3; i++) {
			Answer answer = ImageRecordStore.getAnswer(ResultActivity.this, imgUuid, i);
			if (answer != null) {
				answers.add(answer);
			}
		}
		return answers.size() == 0;
	}

	private JSONObject buildAnswersJson(int status) {
		List<Answer> answers = new ArrayList<Answer>();
		for (int i = 0; i < 3; i++) {
			Answer answer = ImageRecordStore.getAnswer(ResultActivity.this, problem.imgUuid, i);
			if (answer != null) {
				answers.add(answer);
			}
		}
		// Any stored answer schedules a result refresh on the UI thread.
		if (answers.size() > 0) {
			runOnUiThread(new RefreshResultRunnable(this));
		}

		String imagePath = getImagePath();
		JSONArray jsonArray = LoginUtil.buildAnswerJson(answers, status);
		JSONObject jsonObject = buildAnswerResult(status, imagePath, jsonArray);
		// The cached step index is the default; in interact mode it is replaced by the position of
		// interactQuestionId among the machine answers, and the last match wins. For answers [q1,
		// q2] and q2, the index is 1.
		int currentCacheIndex = UnReadDao.getCacheIndex(ResultActivity.this, problem.imgUuid);
		int audioExerciseState = DataInitializer.getAudioExerciseState(ResultActivity.this, problem.imgUuid);
		if (mode == MODE_INTERACT) {
			try {
				JSONArray array = jsonObject.getJSONArray("machine_answers");
				for (int i = 0; i < array.length(); i++) {
					JSONObject machineAnswer = array.getJSONObject(i);
					String questionId = machineAnswer.getString("questionId");
					if (questionId.equals(interactQuestionId)) {
						currentCacheIndex = i;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			jsonObject.put("index", new Integer(currentCacheIndex));
			// The flag is true only when the stored audio-exercise state equals 1.
			jsonObject.put("", audioExerciseState == 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}

	/**
	 * Shape sent to the page: status, question with image_path and image_id, and the
	 * machine_answers array.
	 */
	private JSONObject buildAnswerResult(int status, String imagePath, JSONArray jsonArray) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("status", status);
			JSONObject jsonQuestion = new JSONObject();
			jsonQuestion.put("image_path", imagePath);
			jsonQuestion.put("image_id", problem.imgUuid);
			jsonObject.put("question", jsonQuestion);

			jsonObject.put("machine_answers", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	private JSONObject buildAnswerJson(String imgUuid) {
		JSONObject jsonObject;
		// Offline, the error payload (status -2) comes back at once; online, a fetch starts and
		// whatever statusJson holds right now is returned.
		if (!NetworkUtils.isNetworkAvailable(activeActivity)) {
			jsonObject = buildErrorJson();
		} else {
			QuestionDataLoader questionDataLoader = new QuestionDataLoader(this);
			questionDataLoader.setListener(new ImageLoadCallback(this, imgUuid));
			questionDataLoader.fetchAnswers(true, imgUuid);
			jsonObject = statusJson;
		}
		return jsonObject;
	}
	
	/**
	 * Status -1 with no answers; loadResult uses it when a question id exists but no step has an
	 * answer.
	 */
	final JSONObject buildMachineAnswers() {
		return buildAnswerResult(-1, getImagePath(), new JSONArray());
	}

	/**
	 * Status -2 with no answers, used when the network is unavailable.
	 */
	final JSONObject buildErrorJson() {
		return buildAnswerResult(-2, getImagePath(), new JSONArray());
	}
	
	private void loadAnswers(Context context, final String audioId, final ResultCallback callback) {
		int paymentType = 2;
		AudioBuyRequest audioBuyRequest = new AudioBuyRequest(context);
		
		// The condition is true for every payType except 3, so types 1, 2 and 4 buy with payment
		// type 1 and type 3 buys with 2.
		if (payType == 1
				|| payType == 2
				|| payType == 4
				|| payType != 3) {
			paymentType = 1;
		}
		
		// Non-members get callback.onFailure right away, but only while the active activity is
		// alive.
		if (!LoginUtil.isMember(context)) {
			if (activeActivity != null && !activeActivity.isFinishing()) {
				callback.onFailure();
			}
		} else {
			audioBuyRequest.setListener(new RequestCallback(this, callback, paymentType, audioId));
			// A fast double tap skips the purchase, and the callback is then never called.
			if (!LoginUtil.isFastDoubleClick()) {
				audioBuyRequest.buy(audioId, paymentType, false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A pending share result goes to ShareManager first, with the share text plus the image
		// uuid, and the flag is cleared so it is handled once.
		if (AppConfig.weiboShare && problem != null) {
			String value = "";
			String imgUuid = problem.imgUuid;
			value += imgUuid;
			String name = "\u79d2\u6740\u96be\u9898\uff0c\u8c41\u7136\u5f00\u6717\uff01\u53c8\u641e\u5b9a\u4e00\u9053\u96be\u9898\uff0c\u5c0f\u4f19\u4f34\u901f\u901f\u6765\u56f4\u89c2\u5427\u3002" + value;
			ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data, name);
			AppConfig.weiboShare = false;
		}
		
		switch (requestCode) {
		case 1:
			LoginUtil.handleResult(this, resultCode, data);
			break;
		case 2:
			// Request code 2 triggers helpSuccess in the page only for result code 90 with data.
			if (resultCode == 90) {
				if (data != null) {
					boolean needSign = true;
					if (needSign) {
						sendJavascript("$(document).trigger('helpSuccess');");
					}
				}
			}
			break;
		case 3:
			if (getActivity() != null && UserPrefs.isLoggedIn(getActivity())) {
			}
			break;
		case 21:
		case 1001:
			// Both request codes refresh the page's media only when the result code equals
			// MoreMediasActivity.requestCode.
			if (resultCode == MoreMediasActivity.requestCode) {
				Logger.e("updateMedia", "");
				sendJavascript("$(document).trigger('updateMedia');");
			}
			break;
		// Handles a picked contact: reads the phone numbers for the contact and opens an SMS draft
		// with the share text.
		case 90:
			String phoneNumber = null;
			if (resultCode == RESULT_OK) {
				if (data == null || data.getData() == null) {
					ViewUtils.showToast(this, "未获取到用户数据");
					break;
				}
				Uri contactUri = data.getData();
                Cursor contactCursor = getActivity().managedQuery(contactUri, null, null, null, null);
                if (contactCursor != null && contactCursor.moveToFirst()) {
                    // Whether there is a phone number or not
                    boolean hasPhone = Boolean.parseBoolean(contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1") ? "true" : "false");
                    if (hasPhone) {
                        String contactId = contactCursor.getString(contactCursor.getColumnIndex(""));

                        Cursor phonesCursor = null;
                        try {
                            phonesCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] {contactId}, null);
                            if (phonesCursor != null) {
                                // The loop overwrites phoneNumber on each row, so the contact's
                                // last listed number is the one used.
                                while (phonesCursor.moveToNext()) {
                                	phoneNumber = phonesCursor.getString(
                                            phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                }
                            }
                        } catch (Throwable t) {
                            // a failed lookup keeps the last number read
                        } finally {
                            if (phonesCursor != null) {
                                phonesCursor.close();
                            }
                        }
                    }
                }
			}
			
			// The SMS opens only when a number was found; the body is the share text followed by
			// the image uuid.
			if (phoneNumber != null && problem != null) {
				String value = "";
				value += problem.imgUuid;
				String name = "\u79d2\u6740\u96be\u9898\uff0c\u8c41\u7136\u5f00\u6717\uff01\u53c8\u641e\u5b9a\u4e00\u9053\u96be\u9898\uff0c\u5c0f\u4f19\u4f34\u901f\u901f\u6765\u56f4\u89c2\u5427\u3002" + value;
				Intent intent = new Intent();
				intent.setData(Uri.parse("smsto:" + phoneNumber));
				intent.putExtra("sms_body", name);
				startActivity(intent);
			}
			break;
		case 91:
			if (resultCode == RESULT_OK) {
				// After a successful payment screen, the evaluation opens only if markPayPending
				// ran, and the flag is then cleared so it opens only once.
				if (payPending) {
					Intent evaluateIntent = new Intent(ResultActivity.this, EvaluateAudioActivity.class);
					evaluateIntent.putExtra("audio_id", audioId);
					evaluateIntent.putExtra("image_id", problem.imgUuid);
					startActivityForResult(evaluateIntent, 60);
					overridePendingTransition(R.anim.activity_open, R.anim.fade_out);
					payPending = false;
				}
			}
			break;
		case 106:
			if (resultCode == RESULT_CANCELED && data != null) {
				Logger.e("", "Activity.RESULT_CANCELED");
			}
			break;
		default:
			break;
		}
	}
	
	public final void checkAnswer(JSONArray jsonArray) {
		if (!UserPrefs.isLoggedIn(this)) {
			ViewUtils.startLoginWithSimpleFlag(ResultActivity.this, true, -1);
		} else {
			// A non-Integer at index 3 leaves the id at 0; indices 0 to 2 must be present, or the
			// JSONException skips the rest of the reads.
			Integer currentAnswerId = 0;
			try {
				jsonArray.get(0);
				jsonArray.get(1);
				((Integer) jsonArray.get(2)).intValue();
				Object answerIdValue = jsonArray.get(3);
				if (answerIdValue instanceof Integer) {
					currentAnswerId = (Integer) answerIdValue;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (currentAnswerId.intValue() == -1) {
				if (mode == MODE_DEFAULT || mode == MODE_NOTIFICATION) {
					Answer answer = ImageRecordStore.getAnswer(ResultActivity.this, problem.imgUuid, currentIndex);
					if (answer != null) {
					}
				}
			} else {
				new StringBuilder().append(currentAnswerId);
			}
			
			// Every logged-in path ends by refreshing the user's personal info.
			UserPrefs.fetchPersonalInfo(this);
		}
	}
	
	public final void payMedia(JSONArray jsonArray) {
		// Uses typed getters; any missing or wrongly typed element aborts the whole flow before
		// the login check, and index 2 must be readable as a boolean.
		try {
			audioId = jsonArray.getString(0);
			payType = jsonArray.getInt(1);
			boolean hasPaid = jsonArray.getBoolean(2);
			payAmount = jsonArray.getInt(3);
			String price = jsonArray.getString(4);
			
			if (!TextUtils.isEmpty(price)) {
				if (!price.contains("")) {
					price += "";
				}
			} else {
				price = "";
			}
			
			if (!UserPrefs.isLoggedIn(activeActivity)) {
				ViewUtils.startLoginWithSimpleFlag(ResultActivity.this, true, -1);
			} else {
				loadAnswers(activeActivity, audioId, new ResultDialogCallbackAlt(this, price));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void refreshImage() {
		if (problem != null) {
			// Reloads the stored URL and tells EventBus subscribers that this image changed.
			problem.img_url = ProblemDao.getImageUrl(ResultActivity.this, problem.imgUuid);
			RefreshImageEvent refreshEvent = new RefreshImageEvent(true, problem.imgUuid);
			EventBus.getDefault().post(refreshEvent);
		}
	}

	@Override
	public final void onTeacherSelected(Context activity, String audioId, String imgUuid) {
		// Called back from TeacherSelectDialog; the answer audio is requested, and
		// JsTriggerCallback reports the outcome to the page.
		ViewUtils.requestAnswerAudio(activity, audioId, imgUuid, new JsTriggerCallback(this));
	}
	
	public static void parseDownloads(JSONArray array) {
		ArrayList<DownLoad> downloads = new ArrayList<DownLoad>();
		try {
			// Element 0 must be an array; each entry is turned into a DownLoad with Gson, and an
			// exception stops parsing, keeping the entries already read.
			JSONArray downloadArray = (JSONArray) array.get(0);
			Gson gson = new Gson();
			if (downloadArray != null) {
				for (int i = 0; i < downloadArray.length(); i ++) {
					DownLoad download = gson.fromJson(downloadArray.get(i).toString(), DownLoad.class);
					downloads.add(download);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (downloads.size() < 4) {
			
		}
	}
	
	public final void onAuthError(JSONArray array) {
		int code = 0;
		int subCode = 0;
		try {
			code = (Integer) array.get(0);
			subCode = (Integer) array.get(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Only code 401 with sub-code -3 logs the user out and marks needLogin, so the next
		// onResume sends fresh credentials to the page.
		if (code == 401 && subCode == -3) {
			needLogin = true;
			AccountManager.logout(this);
		}
	}
	
	public final void onTeacherList(JSONArray array) {
		int modeType = 0;
		JSONArray teacherArray = null;
		try {
			teacherArray = array.getJSONArray(0);
			modeType = array.getInt(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing or empty teacher array does nothing; parsing runs on the UI thread and only
		// for a logged-in user.
		if (teacherArray == null || teacherArray.length() == 0) {
			return;
		}
		
		if (activeActivity != null && UserPrefs.isLoggedIn(activeActivity)) {
			activeActivity.runOnUiThread(new TeacherListParseRunnable(this, teacherArray, modeType));
		}
	}
	
	/**
	 * Callbacks can arrive off the UI thread, so updates are posted to it; after onDestroy,
	 * activeActivity is null and nothing is shown.
	 */
	private void showSlot(final ExerciseCounts slot) {
		if (activeActivity != null) {
			activeActivity.runOnUiThread(new ExerciseCountUpdater(this, slot));
		}
	}
	
	public void onEventMainThread(AudioExerciseRequest event) {
		String questionId = event.questionId;
		// An unknown question id still posts an event, with a null list.
		if (answerMap != null && !TextUtils.isEmpty(questionId)) {
			ArrayList<AudioExercise> audioExercises = answerMap.get(questionId);
			AudioExerciseEvent audioExerciseEvent = new AudioExerciseEvent();
			audioExerciseEvent.audioExercises = audioExercises;
			EventBus.getDefault().post(audioExerciseEvent);
		}
	}
	
	public void onEventMainThread(VideoResultEvent event) {
		Intent data = event.intent;
		if (data != null) {
			JSONObject jsonObject = new JSONObject();
            String boardUrl = data.getStringExtra("board_url");
            String boardId = data.getStringExtra("board_id");
            boolean paused = data.getBooleanExtra("paused", false);
            // A missing time defaults to 0, and the page receives the board id, time and paused
            // state through playPoint.
            double currentTime = data.getDoubleExtra("board_current_time", 0d);
            Logger.e("", "currentTime" + currentTime);
            try {
                jsonObject.put("boardId", boardId);
                jsonObject.put("currentTime", currentTime);
                jsonObject.put("paused", paused);
                Logger.e("playPoint", jsonObject.toString());
                String jsString = "$(document).trigger('playPoint', [" + jsonObject + "]);";
                sendJavascript(jsString);
            } catch (Throwable t) {
            	t.printStackTrace();
            	Logger.e("playPoint throwable", t.toString());
            }
		}
	}
	
	public void onEventMainThread(BoardCloseEvent event) {
		// Pauses the page's media when a board screen closes.
		String jsString = "$(document).trigger('mediaPause');";
		sendJavascript(jsString);
	}
	
	public final void onSelectTeacherData(JSONArray jsonArray) {
		Boolean hasMedia = null;
		if (!UserPrefs.isLoggedIn(this)) {
			ViewUtils.startLoginWithSimpleFlag(ResultActivity.this, true, -1);
		} else {
			// Needs a stored answer for the current step, because its question id goes into the
			// dialog.
			Answer answer = ImageRecordStore.getAnswer(this, problem.imgUuid, currentIndex);
			if (answer == null) {
				return;
			}
			JSONArray teacherArray = null;
			Boolean hasQuestion = null;
			try {
				// The array must hold the teacher array and two booleans, since the Boolean values
				// are unboxed into the bundle below.
				teacherArray = jsonArray.getJSONArray(0);
				hasQuestion = jsonArray.getBoolean(1);
				hasMedia = jsonArray.getBoolean(2);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("hasQuest", hasQuestion);
			bundle.putBoolean("hasMedia", hasMedia);
			bundle.putString("json", teacherArray.toString());
			bundle.putString("image_id", problem.imgUuid);
			bundle.putString("question_id", answer.questionId);
			bundle.putParcelable("problem", problem);
			intent.putExtras(bundle);

			// activeActivity is passed as the TeacherSelectListener, so the teacher choice returns
			// to onTeacherSelected.
			TeacherSelectDialog teacherSelectDialogFragment = new TeacherSelectDialog(activeActivity, intent, activeActivity);
			teacherSelectDialogFragment.show();
		}
	}
	
}
