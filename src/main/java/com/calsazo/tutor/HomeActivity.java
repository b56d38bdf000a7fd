/*
 * Runs the app's home screen. It wires the camera, history, learning-circle, knowledge-point and
 * personal-settings buttons, reads online config and starts startup requests in onCreate, and
 * sends push-notification launches to the right screen based on the intent extras. A static
 * instance is set in onCreate and cleared in onDestroy, and the static helpers such as
 * openProblemDetail and startActivityWithFade start activities through it, so they need a live
 * HomeActivity. onResume schedules two timer tasks every 2750 ms, and onPause cancels both tasks
 * and their timers. EventBus events turn new answers into notifications whose tap comes back here
 * through onNewIntent, and pass image-upload requests to TopicApi.
 */
package com.calsazo.tutor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.eguan.drivermonitor.manager.ServiceManager;
import com.google.gson.Gson;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.activity.AnswerEarnScoresActivity;
import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.activity.InteractionStudyListActivity;
import com.calsazo.tutor.activity.LearnCircleActivity;
import com.calsazo.tutor.event.AnswerEvent;
import com.calsazo.tutor.event.ImageUploadEvent;
import com.calsazo.tutor.data.DataInitializer;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.data.UnReadDao;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.ClassModel;
import com.calsazo.tutor.model.ImageCache;
import com.calsazo.tutor.model.LearnCircleNewsCountModel;
import com.calsazo.tutor.model.PASingleModel;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.model.QuestionModel;
import com.calsazo.tutor.model.UseSystemCameraModel;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.QuestionApi;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.UpdateUtils;
import com.calsazo.tutor.xmpp.PushService;
import com.calsazo.util.ActivityUtils;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Acts as click listener for the five home buttons and as ApiListener. It also receives EventBus
 * events through the two onEventMainThread methods, which the library delivers on the main thread.
 */
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener, ApiListener {
    /**
     * Holds the fully qualified name of this class, assigned once in the static initializer.
     */
    public static final String className;
    private static final int REQUEST_CODE_BEFORE_CAMERA = 101;
    private static final int REQUEST_CODE_FOR_KNOWLEDGE = 10001;
    private static final int REQUEST_CODE_FOR_LEARN_CIRCLE = 10002;
    private static final int REQUEST_CODE_FOR_PERSONAL = 10003;
    /**
     * Filled from online config in onCreate, with a fixed fallback when the config value is empty
     * or null. It is static so other classes can read it without an activity reference.
     */
    public static String sinaRedirectUrl = "";
    /**
     * The action GetAudioOrBroadReceiver is registered for in onCreate.
     */
    public static String broadcastAction = "com.bc.audio.broad";
    public static int pendingCount = 0;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null before the first onCreate and after
     * the home screen is destroyed. Static helpers read it instead of taking a context.
     */
    static HomeActivity instance;
    /**
     * Defaults until onCreate overwrites it and expireTimeConfig with whatever the online config
     * returns for their keys.
     */
    public static String priceConfig = "1";
    public static String expireTimeConfig = "2";
    /**
     * Static, so model names added by one HomeActivity stay for later instances in the same
     * process. Being a set, repeated names in the config collapse to one entry.
     */
    private static HashSet<String> systemCameraModels = new HashSet<String>();
    private ImageView pollAnimView;
    private ImageView promptAnimView;
    /**
     * A cancelled Timer cannot schedule again, so onPause nulls both timers and onResume creates
     * new ones.
     */
    private Timer pollTimer;
    private TimerTask pollTask;
    private Timer promptTimer;
    private TimerTask promptTask;
    /**
     * Set true at the end of onCreate so the first onResume skips AccountManager.checkOnResume,
     * because checkOnLaunch has just run. Every onResume clears it again.
     */
    boolean skipNextResume;
    /**
     * Set true by the broadcast receiver through access$3100 and cleared in onPause.
     */
    boolean audioReceived;
    private GetAudioOrBroadReceiver audioReceiver;
    private ImageView cameraButton;
    private ImageView personalSettingsButton;
    private ImageView knowledgePointButton;
    private ImageView learnCircleButton;
    private TextView historyButton;
    ImageView redDotView;
    /**
     * A component to start once the REQUEST_CODE_BEFORE_CAMERA result comes back. It is cleared
     * after it is started, so it fires at most once.
     */
    public ComponentName pendingComponent;
    /**
     * Time of the last back press that did not exit, compared in onKeyDown.
     */
    private long lastBackPressTime;
    String pendingTopic;
    private int pendingSection;
    AnimationDrawable pollAnimation;
    AnimationDrawable promptAnimation;
    /**
     * onCreate posts message 4 to it, and onDestroy removes that message so it cannot arrive after
     * the activity is gone.
     */
    Handler messageHandler;

    public HomeActivity() {
        super();
        this.skipNextResume = false;
        this.audioReceived = false;
        this.pendingComponent = null;
        this.lastBackPressTime = 0L;
        this.pendingTopic = "";
        this.pendingSection = 0;
        this.messageHandler = new HomeMessageHandler(this);
    }

    static {
        className = HomeActivity.class.getName();
    }

    /**
     * Static forwarder to the private uploadPendingImage, for code that holds only a HomeActivity
     * reference.
     */
    static void access$2500(HomeActivity homeActivity, int pendingCount, ImageUploadEvent event) {
        homeActivity.uploadPendingImage(pendingCount, event);
    }

    /**
     * Static forwarder to the private uploadImageBatch.
     */
    static void access$2600(HomeActivity homeActivity, Context context, ImageUploadEvent event) {
        homeActivity.uploadImageBatch(context, event);
    }

    /**
     * Sets audioReceived and always returns true. GetAudioOrBroadReceiver calls it on each
     * broadcast.
     */
    static boolean access$3100(HomeActivity homeActivity) {
        homeActivity.audioReceived = true;
        return true;
    }

    /**
     * May return null before onCreate has run or after onDestroy, so callers must check.
     */
    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String s = null;
        // A window feature must be requested before content is set,
        // so this stays ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        this.pollAnimView = (ImageView) findViewById(R.id.home_poll_img);
        this.promptAnimView = (ImageView) findViewById(R.id.home_poll_img2);
        this.cameraButton = (ImageView) findViewById(R.id.iv_camera);
        this.historyButton = (TextView) findViewById(R.id.iv_history);
        this.learnCircleButton = (ImageView) findViewById(R.id.iv_learn_circle);
        this.personalSettingsButton = (ImageView) findViewById(R.id.iv_personal_settings);
        this.knowledgePointButton = (ImageView) findViewById(R.id.iv_knowledge_point);
        this.redDotView = (ImageView) findViewById(R.id.red_dot);
        this.learnCircleButton.setOnClickListener(this);
        this.personalSettingsButton.setOnClickListener(this);
        this.knowledgePointButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.historyButton.setOnClickListener(this);
        String uid = UserPrefs.getUserId(this);
        ServiceManager.getInstance().startProgress(this, "YOUR_EGUAN_APP_KEY", uid);
        // Set only after the views and listeners are ready, but before config loading and
        // handleLaunchExtras, because launch handling and openProblemDetail start activities
        // through this field.
        HomeActivity.instance = this;
        MobclickAgent.updateOnlineConfig((Context) this);
        // Read after updateOnlineConfig and passed later to UpdateUtils.applyUpdatePolicy.
        String onlineConfig = MobclickAgent.getConfigParams(this, "update_policy_new");
        // Unless the channel flag in online config is "true", the camera-model list is parsed as
        // JSON into UseSystemCameraModel and each entry is added to systemCameraModels. A parse
        // error is printed and leaves the set as it was.
        if (!MobclickAgent.getConfigParams(this, "isxiaomichannel").equals("true")) {
            s = MobclickAgent.getConfigParams(this, "use_system_camera_list");
            if (s != null) {
                try {
                    UseSystemCameraModel fromJson = new Gson().fromJson(s, UseSystemCameraModel.class);
                    if (fromJson != null) {
                        for (int i = 0; i < fromJson.models.size(); ++i) {
                            systemCameraModels.add(fromJson.models.get(i));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // These overwrite the static defaults on each onCreate, even when the config returns
        // nothing useful.
        HomeActivity.priceConfig = MobclickAgent.getConfigParams(EDUApplication.getInstance(), "olconfig_reqteacher_price");
        HomeActivity.expireTimeConfig = MobclickAgent.getConfigParams(EDUApplication.getInstance(), "olconfig_reqteacher_expiretime");
        HomeActivity.sinaRedirectUrl = MobclickAgent.getConfigParams(this, "sina_redirect_url");
        // TextUtils.isEmpty covers both null and "", so either case gets the fallback.
        if (TextUtils.isEmpty(sinaRedirectUrl)) {
            HomeActivity.sinaRedirectUrl = "http://home.example";
        }
        UpdateUtils.applyUpdatePolicy(this, onlineConfig);
        AccountManager.init(this);
        // A recreated activity keeps its original intent, so launch extras are handled only on a
        // fresh start. Otherwise the same push action would run again after recreation.
        if (savedInstanceState == null) {
            this.handleLaunchExtras();
        }
        this.skipNextResume = true;
        this.showNoticeIfNeeded();
        // The launch-time account check. The first onResume skips checkOnResume, which would
        // repeat this check.
        AccountManager.checkOnLaunch(this);
        // Swipe-back is turned off on the home screen whenever the base class supplies the layout.
        if (swipeBackLayout != null) {
            this.swipeBackLayout.setSwipeEnabled(false);
        }
        final IntentFilter intentFilter = new IntentFilter(com.calsazo.tutor.HomeActivity.broadcastAction);
        this.audioReceiver = new GetAudioOrBroadReceiver(this);
        // Unregistered in onDestroy. The pair must stay matched, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        this.registerReceiver(this.audioReceiver, intentFilter);
        new TeacherRequest(this).requestGradeList();
        // Upload records are cleared on each launch.
        UploadFilesDao.deleteAllUploads(com.calsazo.tutor.HomeActivity.instance);
        final long currentTimeMillis = System.currentTimeMillis();
        // Runs at most once per day
        if (UserPrefs.isNewDay(this, currentTimeMillis)) {
            DataInitializer.initialize(this);
            // Stores the current time so the next isNewDay check compares against this run.
            UserPrefs.saveDayTime(this, currentTimeMillis);
        }
        EDUApplication.getInstance().fetchData(0);

        // When logged in, message 4 reaches messageHandler one second after onCreate, unless
        // onDestroy removes it first.
        if (UserPrefs.isLoggedIn(getApplicationContext())) {
            UserPrefs.getUserId(getApplicationContext());
            Message msg = Message.obtain();
            msg.what = 4;
            messageHandler.sendMessageDelayed(msg, 1000L);
        }
    }

    /**
     * Binds the current device through UserApi with a HomeStatusCallback, but only while
     * UserApi.getPendingCount() is zero or below.
     */
    public final void showNoticeIfNeeded() {
        if (UserApi.getPendingCount() <= 0) {
            final UserApi userApi = new UserApi(this);
            userApi.setListener(new HomeStatusCallback(this));
            userApi.bindCurrentDevice(instance);
        }
    }

    /**
     * This and the overrides that follow turn off the title click, back button and action-bar
     * layout for the home screen. The empty ones make their base-class hooks do nothing.
     */
    @Override
    public boolean titleClickable() {
        return false;
    }

    @Override
    public void openTitleDown() {

    }

    @Override
    public void initCustom(View view) {

    }

    @Override
    public void onLeftClicked() {

    }

    @Override
    public boolean isBackBtnShow() {
        return false;
    }

    @Override
    public int leftBtnRes() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // The static instance is cleared first so static helpers stop starting activities through
        // this activity. The handler message and the receiver are then released, matching their
        // setup in onCreate.
        HomeActivity.instance = null;
        EventBus.getDefault().unregister(this);
        this.messageHandler.removeMessages(4);
        this.unregisterReceiver(this.audioReceiver);
        super.onDestroy();
    }

    @Override
    public int titleRes() {
        return R.string.app_name;
    }

    @Override
    public boolean showActionBarLayout() {
        return false;
    }

    /**
     * Handles the login-for-result flows started from onClick and openKnowledgePoints. resultCode
     * is ignored and the login state is checked again. For example, after a cancelled login
     * isLoggedIn is false and nothing opens.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_BEFORE_CAMERA: {
                if (this.pendingComponent != null) {
                    final Intent componentIntent = new Intent();
                    componentIntent.setComponent(this.pendingComponent);
                    // FLAG_ACTIVITY_NO_HISTORY keeps the started component off the back stack once
                    // the user leaves it.
                    componentIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(componentIntent);
                    this.pendingComponent = null;
                    break;
                }
                break;
            }
            case REQUEST_CODE_FOR_KNOWLEDGE: {
                if (UserPrefs.isLoggedIn(instance)) {
                    openKnowledgePoints();
                    break;
                }
                break;
            }
            case REQUEST_CODE_FOR_LEARN_CIRCLE: {
                if (UserPrefs.isLoggedIn(instance)) {
                    LearnCircleActivity.launch(instance);
                    break;
                }
                break;
            }
            case REQUEST_CODE_FOR_PERSONAL: {
                if (UserPrefs.isLoggedIn(instance)) {
                    openPersonalSettings();
                    break;
                }
                break;
            }
        }
    }

    /**
     * setIntent must come before handleLaunchExtras, because that method reads getIntent() and
     * would otherwise see the original launch intent.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        this.handleLaunchExtras();
    }

    // Handles the extras of a launch from a push notification
    private void handleLaunchExtras() {
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            final String launchType = extras.getString("type");
            final String json = extras.getString("json");
            extras.getInt("direction");
            try {
                if ("showResult".equals(launchType)) {
                    final PASingleModel paSingleModel = new Gson().fromJson(json, PASingleModel.class);
                    // Needs the whole result.question.image_id chain to be non-null. Push count
                    // 10010 is reset, then a pushCount of 1 or less opens the problem detail and a
                    // larger one opens HistoryActivity. A non-200 answer notification carries
                    // pushCount 0, so it opens the detail directly.
                    if (paSingleModel != null && paSingleModel.result != null && paSingleModel.result.question != null && paSingleModel.result.question.image_id != null) {
                        PushService.setPushCount(10010, 0);
                        if (extras.getInt("pushCount") <= 1) {
                            final QuestionModel question = paSingleModel.result.question;
                            openProblem(question.image_id, question.image_path, question.update_time, launchType);
                        } else {
                            this.startActivityWithFade(new Intent(this, HistoryActivity.class));
                        }
                    }
                } else if ("showNewAudio".equals(launchType)) {
                    // The image URL comes from ProblemDao using the image_id extra, and the
                    // timestamp is the current time. Here only a pushCount of exactly 1 opens the
                    // detail. Both 0 and values above 1 open HistoryActivity.
                    int notifyId = extras.getInt("notifyId");
                    PushService.setPushCount(notifyId, 0);
                    long timeInMillis = System.currentTimeMillis();
                    String problemId = extras.getString("image_id");
                    String imageUrl = ProblemDao.getImageUrl(HomeActivity.instance, problemId);
                    AccountManager.refreshSession();
                    PushService.setPushCount(notifyId, 0);
                    int pushCount = extras.getInt("pushCount");
                    if (pushCount == 1) {
                        openProblem(problemId, imageUrl, timeInMillis, "showNewAudio");
                    } else {
                        this.startActivityWithFade(new Intent(this, HistoryActivity.class));
                    }
                } else if ("openCamera".equals(launchType)) {
                    LoginUtil.openCamera(HomeActivity.instance);
                } else if ("search_question".equals(launchType)) {
                }
                else if ("competion".equals(launchType)) {
                    // Maps pushType to a message section and a push-count key. For example, 3040
                    // gives section 2 and key 10040, 3010 gives section 1 and key 10041, and any
                    // other value leaves both at 0.
                    final int pushType = extras.getInt("pushType");
                    int pushId = 0;
                    int messageType = 0;
                    if (3040 == pushType) {
                        messageType = 2;
                        pushId = 10040;
                    } else if (3010 == pushType) {
                        messageType = 1;
                        pushId = 10041;
                    }
                    int pushCount = PushService.getPushCount(pushId);
                    // If that key has counted more than one push, the message list opens at the
                    // mapped section. For example, a count of 3 with pushType 3040 opens section
                    // 2.
                    if (pushCount > 1) {
                        Intent intent = new Intent(this, MessageListActivity.class);
                        intent.putExtra("section", messageType);
                        this.startActivityWithFade(intent);
                    } else {
                        // A single push resets its count and opens the answer detail. pushType is
                        // passed as the "type" extra, and userId fills both author extras.
                        PushService.setPushCount(pushId, 0);
                        String topicId = extras.getString("topicId");
                        String userId = extras.getString("userId");
                        Logger.e("topicId", topicId);
                        Logger.e("userId", userId);
                        final Intent answerIntent = new Intent(this, AnswerDetailActivity.class);
                        answerIntent.putExtra("type", pushType);
                        answerIntent.putExtra("_id", topicId);
                        answerIntent.putExtra("author_id", userId);
                        answerIntent.putExtra("topic_author_id", userId);
                        this.startActivityWithFade(answerIntent);
                    }
                } else if ("redPacket".equals(launchType)) {
                    this.startActivity(new Intent(this, AudioWalletActivity.class));
                } else if ("hottopic".equals(launchType)) {
                    openHotTopic(extras.getString("topicId"));
                } else if ("openGG".equals(launchType)) {
                    // Decrements push count 10050 by one if it is positive, for example 2 becomes
                    // 1, then records the banner analytics event and opens OpsActivity.
                    int pushCount = PushService.getPushCount(10050);
                    if (pushCount > 0) {
                        PushService.setPushCount(10050, (pushCount - 1));
                    }
                    Intent stringIntentFactor = new Intent(this, OpsActivity.class);
                    MobclickAgent.onEvent(this, "Stroll_OpenBanner");
                    TCAgent.onEvent(this, "Stroll_OpenBanner");
                    this.startActivityWithFade(stringIntentFactor);
                } else if ("pushUpdate".equals(launchType)) {
                    // show_dlg set to 1 is passed to SettingActivity.
                    Intent settingIntent = new Intent(this, SettingActivity.class);
                    settingIntent.putExtra("show_dlg", 1);
                    this.startActivityWithFade(settingIntent);
                } else if ("pushChat".equals(launchType)) {
                    // The pending chat preference is cleared before routing. chatType "detail"
                    // opens the study detail with five extras, "list" opens the list, and any
                    // other value opens nothing.
                    UserPrefs.setPendingChat(this, "");
                    String chatType = extras.getString("chatType");
                    if (chatType.equals("detail")) {
                        String teacherId = extras.getString("teacherId");
                        String studentId = extras.getString("studentId");
                        String teacherOfferId = extras.getString("teacherOfferId");
                        String teacherOfferType = extras.getString("teacherOfferType");
                        String teacherOfferDesc = extras.getString("teacherOfferDesc");
                        Intent newintent = new Intent(this, InteractionStudyDetailActivity.class);
                        newintent.putExtra("teacherId", teacherId);
                        newintent.putExtra("studentId", studentId);
                        newintent.putExtra("teacherOfferId", teacherOfferId);
                        newintent.putExtra("teacherOfferType", teacherOfferType);
                        newintent.putExtra("teacherOfferDesc", teacherOfferDesc);
                        this.startActivityWithFade(newintent);
                    } else if (chatType.equals("list")) {
                        Intent newintent = new Intent(this, InteractionStudyListActivity.class);
                        this.startActivityWithFade(newintent);
                    }
                } else if ("pushEnterReply".equals(launchType)) {
                    // Logged-out users are sent to login instead. Logged-in users have count 10070
                    // reset, then a single reply opens its topic and several replies open message
                    // list section 3.
                    if (UserPrefs.isLoggedIn(this)) {
                        PushService.setPushCount(10070, 0);
                        if (extras.getBoolean("isOneReply")) {
                            openHotTopic(extras.getString("topicId"));
                        } else {
                            Intent messageListIntent = new Intent(this, MessageListActivity.class);
                            messageListIntent.putExtra("section", 3);
                            this.startActivityWithFade(messageListIntent);
                        }
                    } else {
                        ViewUtils.startLogin(this);
                    }
                } else if ("pushSeminar".equals(launchType)) {
                    // Passes -1 and five extras from the push straight to JsBridgeActivity.open.
                    JsBridgeActivity.open(this, -1, extras.getString("specialId"), extras.getString("otherId"), extras.getString("description"), extras.getString("title"), extras.getString("banner"));
                }
            } catch (Exception e) {
                ViewUtils.showToast(this, "解析格式出现问题");
            }
        }

    }

    /**
     * Builds a Problem from the three push values and opens its detail with from set to 4.
     */
    private static void openProblem(final String imgUuid, final String img_url, final long timeStamp, final String type) {
        final Problem problem = new Problem();
        problem.imgUuid = imgUuid;
        problem.timeStamp = timeStamp;
        problem.img_url = img_url;
        openProblemDetail(problem, type, 4);
    }

    /**
     * Opens the question detail for a problem and updates its stored state first. If the problem
     * has new audio, its cache column is emptied and the type becomes "showNewAudio", whatever type
     * says. Otherwise type is passed on only when it is non-empty.
     */
    public static void openProblemDetail(final Problem problem, final String type, final int from) {
        // Does nothing while no HomeActivity exists.
        if (com.calsazo.tutor.HomeActivity.instance != null) {
            final Intent intent = new Intent(com.calsazo.tutor.HomeActivity.instance, QuestionDetailActivity.class);
            final Bundle extras = new Bundle();
            extras.putParcelable("problem", problem);
            if (ProblemDao.getHasNewAudio(com.calsazo.tutor.HomeActivity.instance, problem.imgUuid) == 1) {
                final Context instance = com.calsazo.tutor.HomeActivity.instance;
                final String imgUuid = problem.imgUuid;
                final ContentValues contentValues = new ContentValues();
                contentValues.put("cache", "");
                instance.getContentResolver().update(ImageCache.Columns.URI, contentValues, "image_uuid = ?", new String[] {String.valueOf(imgUuid)});
                extras.putString("type", "showNewAudio");
            } else if (!TextUtils.isEmpty(type)) {
                extras.putString("type", type);
            }
            extras.putInt("from", from);
            // Before the detail starts, the problem is recorded as unread, its status is set to 3,
            // and its reason column is cleared. The image_uuid used in that last update has single
            // quotes removed first.
            UnReadDao.insertUnread(com.calsazo.tutor.HomeActivity.instance, problem.imgUuid);
            ProblemDao.updateStatus(com.calsazo.tutor.HomeActivity.instance, problem.imgUuid, 3);
            final Context context = com.calsazo.tutor.HomeActivity.instance;
            final String replaceAll = problem.imgUuid.replaceAll("'", "");
            final ContentValues reasonValues = new ContentValues();
            reasonValues.put("reason", "");
            context.getContentResolver().update(Problem.Columns.URI, reasonValues, "image_uuid = ?", new String[] {String.valueOf(replaceAll)});
            // With FLAG_ACTIVITY_CLEAR_TOP an existing detail screen in the task is
            // brought forward rather than stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(extras);
            startActivityWithFade(intent);
        }
    }

    /**
     * Requires the static instance to be non-null. Starts the intent with the platform fade-in and
     * fade-out transition.
     */
    private static void startActivityWithFade(final Intent intent) {
        HomeActivity.instance.startActivity(intent);
        HomeActivity.instance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }



    /**
     * Restarts the two repeating timer tasks that onPause stopped, refills missing grade and
     * subject data, and fetches prompts for a logged-in user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.pollTimer == null) {
            this.pollTimer = new Timer();
        }
        if (this.promptTimer == null) {
            this.promptTimer = new Timer();
        }
        // A fresh AnimationDrawable is loaded and set as the background on every resume.
        this.pollAnimation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.poll_test_anim);
        this.pollAnimView.setBackgroundDrawable(this.pollAnimation);
        // A TimerTask can be scheduled only once, so any old task is cancelled and a new one is
        // built.
        if (this.pollTask != null) {
            this.pollTask.cancel();
            this.pollTask = null;
        }
        if (this.pollTask == null) {
            this.pollTask = new HomeRefreshTimerTask(this);
        }
        if (this.pollTimer != null) {
            // The poll task runs at 0 ms, then 2750 ms, 5500 ms and so on. The prompt task starts
            // at 1100 ms, then 3850 ms and 6600 ms, so the two run offset by 1100 ms on the same
            // period.
            this.pollTimer.schedule(this.pollTask, 0L, 2750L);
        }
        this.promptAnimation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.poll_prompt_anim);
        this.promptAnimView.setBackgroundDrawable(this.promptAnimation);
        if (this.promptTask != null) {
            this.promptTask.cancel();
            this.promptTask = null;
        }
        if (this.promptTask == null) {
            this.promptTask = new HomeAlternateTimerTask(this);
        }
        if (this.promptTimer != null) {
            this.promptTimer.schedule(this.promptTask, 1100L, 2750L);
        }
        EDUApplication application = EDUApplication.getInstance();
        // fetchData(1) runs when grade names are missing, and fetchData() runs when subject names
        // are missing.
        if (EDUApplication.gradeNames == null) {
            application.fetchData(1);
        }
        if (EDUApplication.subjectNames == null) {
            application.fetchData();
        }
        // Skipped once right after onCreate, then runs on every later resume.
        if (!this.skipNextResume) {
            AccountManager.checkOnResume(this, false);
        }
        this.skipNextResume = false;
        AppConfig.awayFromHome = false;
        // HomeNewMsgCallback handles the fetched prompt.
        if (UserPrefs.isLoggedIn(this)) {
            QuestionApi questionApi = new QuestionApi(this);
            questionApi.setListener(new HomeNewMsgCallback(this));
            questionApi.fetchPrompt();
        }
    }

    /**
     * Tasks are cancelled before their timers, and all four fields are nulled so onResume can
     * build new ones. audioReceived is cleared so the next broadcast sets it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.audioReceived = false;
        if (this.pollTask != null) {
            this.pollTask.cancel();
            this.pollTask = null;
        }
        if (this.promptTask != null) {
            this.promptTask.cancel();
            this.promptTask = null;
        }
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
        if (this.promptTimer != null) {
            this.promptTimer.cancel();
            this.promptTimer = null;
        }
    }

    /**
     * Acts only on a PASingleModel with notifySound set, and posts a notification that reopens
     * this activity with type "showResult".
     */
    public void onEventMainThread(final AnswerEvent answerEvent) {
        final Object model = answerEvent.model;
        if (model instanceof PASingleModel) {
            final PASingleModel paSingleModel = (PASingleModel)model;
            if (paSingleModel.notifySound) {
                if (UserPrefs.isLoggedIn(this)) {
                    // The red dot is shown only to logged-in users, but the notification is posted
                    // either way.
                    this.redDotView.setVisibility(View.VISIBLE);
                }
                final Intent intent = new Intent(this.getApplicationContext(), HomeActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, a running HomeActivity receives the tap through
                // onNewIntent instead of a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                final Bundle extras = new Bundle();
                extras.putString("type", "showResult");
                final String json = new Gson().toJson(paSingleModel);
                extras.putString("json", json);
                final NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
                String notificationText = null;
                int notifyId = 0;
                int pushCount;
                // For search_type 200, count 10010 is incremented, for example 2 becomes 3, and
                // the text is formatted with 3 and the subject name.
                final int search_type = paSingleModel.result.question.search_type;
                if (search_type == 200) {
                    pushCount = PushService.getPushCount(10010) + 1;
                    PushService.setPushCount(10010, pushCount);
                    String className = "";
                    if (paSingleModel.result.answers != null && paSingleModel.result.answers.size() > 0) {
                        // The subject index is one less than the first answer's subject, so
                        // subject 3 looks up getClassModel(2). With no answers or no match, a
                        // fixed placeholder name is used.
                        final ClassModel classModel = LoginUtil.getClassModel(paSingleModel.result.answers.get(0).subject - 1);
                        if (classModel != null) {
                            className = classModel.getClassName();
                        }
                    }
                    if (StringUtils.isNullOrEmpty(className)) {
                        className = "未知学科";
                    }
                    notificationText = String.format(this.getString(R.string.new_msg_notification), pushCount, className);
                    if (pushCount == 1) {
                        notificationText = notificationText.replace("1", "一");
                    }
                    notifyId = 10010;
                }
                else {
                    // Every other search type uses notify id 10011 and pushCount 0.
                    // handleLaunchExtras then opens the problem detail directly, because 0 is at
                    // most 1.
                    notificationText = this.getString(R.string.new_audio_notification);
                    notifyId = 10011;
                    pushCount = 0;
                }
                // handleLaunchExtras reads this value to choose between the problem detail and
                // HistoryActivity.
                extras.putInt("pushCount", pushCount);
                intent.putExtras(extras);
                // The request code is the notify id. A newer
                // notification with the same id replaces the extras, and so the pushCount, of the
                // earlier pending intent.
                final PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Only the default vibration is enabled. The custom sound is added
                // only when the user's config asks for it.
                final Notification notification = new NotificationCompat.Builder(this).setContentTitle(this.getString(R.string.app_name)).setContentText(notificationText).setContentIntent(pendingIntent).setSmallIcon(R.drawable.icon).setTicker(notificationText).setWhen(System.currentTimeMillis()).setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE).getNotification();
                final UserInfo userInfo = UserPrefs.getUserInfo(this);
                // The custom raw sound is added only when the user's voice config is on. Otherwise
                // only the default vibration applies.
                if (userInfo != null && userInfo.isQuestion_answer_voice_config()) {
                    notification.sound = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.new_pa);
                }
                notificationManager.notify(notifyId, notification);
                new ActivityUtils();
                // No notification while the history screen is already showing
                if (ActivityUtils.isCurrentActivity(this, "HistoryActivity")) {
                    notificationManager.cancel(notifyId);
                    // Only the search-type-200 path keeps a running count, so only that count is
                    // reset when the notification is dropped.
                    if (search_type == 200) {
                        PushService.setPushCount(notifyId, 0);
                    }
                }
                Logger.e("HomeAc", "id : " + notifyId);
            }
        }
    }

    // Back has to be pressed twice within two seconds to leave
    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // Example: a back press at 10000 ms is stored and shows the toast. A second press at 11500
        // ms is 1500 ms later, below 2000, so the activity finishes. A press at 12500 ms would
        // instead restart the window. Back always returns true, so the default back handling does
        // not run.
        boolean b = true;
        if (KeyEvent.KEYCODE_BACK == n) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                final long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - this.lastBackPressTime < 2000L) {
                    this.finish();
                }
                else {
                    this.lastBackPressTime = currentTimeMillis;
                    ViewUtils.showToast(this, "再按一次返回键退出");
                }
            }
        }
        else {
            // Keys other than back go to the base handling, and its result is returned.
            b = super.onKeyDown(n, keyEvent);
        }
        return b;
    }

    /**
     * Static delegate so callers without an activity can refresh the account session.
     */
    public static void refreshSession() {
        AccountManager.refreshSession();
    }

    /**
     * Codes 3030, 3040, 3020 and 3010 clear the earn-scores screen's refresh flag if that screen
     * exists. Independently, 1040, 1010 or 1020, and 4020 each post a different refresh runnable.
     * runOnUiThread lets this be called from any thread.
     */
    public final void handleServerCode(final int n) {
        if (3030 == n || 3040 == n || 3020 == n || 3010 == n) {
            final AnswerEarnScoresActivity earnScoresActivity = AnswerEarnScoresActivity.getInstance();
            if (earnScoresActivity != null) {
                earnScoresActivity.setNeedRefresh(false);
            }
        }
        if (1040 == n) {
            // The preference flag is set before the home refresh runnable is posted.
            UserPrefs.setNeedRefresh(this, true);
            this.runOnUiThread(new HomeRefreshRunnable(this));
        }
        else if (1010 == n || 1020 == n) {
            this.runOnUiThread(new EnterCircleRefreshRunnable(this));
        }
        else if (4020 == n) {
            this.runOnUiThread(new HomeInteractionRefreshRunnable(this));
        }
    }

    /**
     * Codes 3030 and 2030 post a refresh to the store screen on its UI thread, but only while a
     * StoreActivity instance exists.
     */
    public static void refreshStoreOnCode(final int n) {
        if (3030 == n || 2030 == n) {
            final StoreActivity instance;
            if ((instance = StoreActivity.getInstance()) != null) {
                instance.runOnUiThread(new StoreRefreshRunnable(instance));
            }
        }
    }

    /**
     * Opens the topic detail with topic_id and fromNotification set to true, after recording the
     * hot-post analytics event.
     */
    private void openHotTopic(final String topicId) {
        final Intent intent = new Intent(com.calsazo.tutor.HomeActivity.instance, CircleDetailActivity.class);
        final Bundle extras = new Bundle();
        extras.putString("topic_id", topicId);
        extras.putBoolean("fromNotification", true);
        MobclickAgent.onEvent(HomeActivity.instance, "PushEnter_HotPost");
        TCAgent.onEvent(HomeActivity.instance, "PushEnter_HotPost");
        intent.putExtras(extras);
        startActivityWithFade(intent);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Each button ignores a tap that LoginUtil.isFastDoubleClick reports as a fast double click.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_camera: {
                if (!LoginUtil.isFastDoubleClick()) {
                    MobclickAgent.onEvent(HomeActivity.instance, "Sub_Cam_Open");
                    TCAgent.onEvent(HomeActivity.instance, "Sub_Cam_Open");
                    LoginUtil.openCamera(HomeActivity.instance);
                    break;
                }
                break;
            }
            case R.id.iv_history: {
                if (!LoginUtil.isFastDoubleClick()) {
                    this.startActivity(new Intent(this, HistoryActivity.class));
                    this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    break;
                }
                break;
            }
            case R.id.iv_learn_circle: {
                if (!LoginUtil.isFastDoubleClick()) {
                    if (UserPrefs.isLoggedIn(HomeActivity.instance)) {
                        LearnCircleActivity.launch(HomeActivity.instance);
                        break;
                    }
                    // Logged-out users go to login for result. onActivityResult reopens the
                    // learning circle under REQUEST_CODE_FOR_LEARN_CIRCLE if the login succeeded.
                    ViewUtils.startLoginForResult(HomeActivity.instance, HomeActivity.REQUEST_CODE_FOR_LEARN_CIRCLE);
                    break;
                }
                break;
            }
            case R.id.iv_knowledge_point: {
                if (!LoginUtil.isFastDoubleClick()) {
                    this.openKnowledgePoints();
                    break;
                }
                break;
            }
            case R.id.iv_personal_settings: {
                if (!LoginUtil.isFastDoubleClick()) {
                    if (UserPrefs.isLoggedIn(HomeActivity.instance)) {
                        this.openPersonalSettings();
                        break;
                    }
                    ViewUtils.startLoginForResult(HomeActivity.instance, HomeActivity.REQUEST_CODE_FOR_PERSONAL);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Checks login itself, so both onClick and onActivityResult can call it. Logged-out users are
     * sent to login with REQUEST_CODE_FOR_KNOWLEDGE.
     */
    private void openKnowledgePoints() {
        if (UserPrefs.isLoggedIn(HomeActivity.instance)) {
            this.startActivity(new Intent(this, KnowledgePointActivity.class));
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else {
            ViewUtils.startLoginForResult(HomeActivity.instance, HomeActivity.REQUEST_CODE_FOR_KNOWLEDGE);
        }
    }

    /**
     * Does not check login. Both of its callers, onClick and onActivityResult, check it first.
     */
    private void openPersonalSettings() {
        this.startActivity(new Intent(this, PersonalSettingActivity.class));
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // Uploads the image at the event's current index before the topic is posted
    private void uploadPendingImage(final int imageCount, final ImageUploadEvent event) {
        // imageCount is the total image count. Nothing happens once uploadIndex reaches
        // imageCount. The compressed path replaces the original in the list before upload, and
        // the callback gets imageCount so it can move on to the next index.
        if (imageCount > event.uploadIndex) {
            event.imagePaths.set(event.uploadIndex, LoginUtil.compressImage(event.imagePaths.get(event.uploadIndex)));
            final HomeActivity instance = com.calsazo.tutor.HomeActivity.instance;
            final String imagePath = event.imagePaths.get(event.uploadIndex);
            final TopicApi topicApi = new TopicApi(this);
            // The callback receives the event, the total count and the static instance, to carry
            // on with the upload once TopicApi reports back.
            topicApi.setListener(new HomeBindCallback(this, event, imageCount, instance));
            topicApi.uploadImageSilently(imagePath, "3");
        }
    }

    /**
     * Creates the topic from the event content and the collected uploadedIds, with anonymous sent
     * as "1" or "0". For example, anonymous true sends "1".
     */
    private void uploadImageBatch(final Context context, final ImageUploadEvent event) {
        final TopicApi topicApi = new TopicApi(this);
        topicApi.setListener(new HomePostCallback(this, context));
        topicApi.createTopic(event.content, "1", event.uploadedIds, String.valueOf(event.anonymous ? 1 : 0));
    }

    /**
     * Resets uploadIndex to 0 and uploadedIds to "" so a reused event starts from scratch. With
     * three paths, uploadPendingImage(3, event) handles index 0. With a null or empty list, the
     * topic is created at once with no image ids.
     */
    public void onEventMainThread(final ImageUploadEvent imageUploadEvent) {
        if (imageUploadEvent.imagePaths != null) {
            final int size = imageUploadEvent.imagePaths.size();
            imageUploadEvent.uploadIndex = 0;
            imageUploadEvent.uploadedIds = "";
            if (size > 0) {
                this.uploadPendingImage(size, imageUploadEvent);
            }
            else {
                this.uploadImageBatch(com.calsazo.tutor.HomeActivity.instance, imageUploadEvent);
            }
        }
        else {
            this.uploadImageBatch(com.calsazo.tutor.HomeActivity.instance, imageUploadEvent);
        }
    }

    /**
     * Logs newTrendCount for a LearnCircleNewsCountModel result and ignores every other result
     * type.
     */
    @Override
    public final void onSuccess(Object o) {
        if(o instanceof LearnCircleNewsCountModel){
            LearnCircleNewsCountModel model = (LearnCircleNewsCountModel)o;
            Logger.e("", model.result.newTrendCount);
        }
    }

    /**
     * Failures from the APIs that use this activity as listener are ignored.
     */
    @Override
    public final void onFailure(Object object) {

    }

    /**
     * Registered for broadcastAction in onCreate. It holds the activity it was built with, so it
     * is valid only until onDestroy unregisters it.
     */
    public static class GetAudioOrBroadReceiver extends BroadcastReceiver {
        final HomeActivity activity;

        public GetAudioOrBroadReceiver(final HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A receiver registered without a handler runs on the main thread, so the red dot view
            // can be changed directly here.
            HomeActivity.access$3100(this.activity);
            this.activity.redDotView.setVisibility(View.VISIBLE);
        }
    }
}
