/*
 * Keeps the app's XMPP push connection running in the background and turns server push messages
 * into status-bar notifications that open the home screen. onHandleIntent dispatches on the intent
 * action. Connection actions start, restart or stop the ConnectionManager. Network and unlock
 * events reconnect when auto-connect is enabled. The notification-command action parses a JSON
 * body by a numeric push type. Static SharedPreferences hold a rolling PendingIntent request code
 * and per-notification-id counters, which merge repeated pushes of one kind into a single
 * notification showing a running count; the counters read as zero until onCreate has loaded the
 * preferences. Several handlers also update HomeActivity or the content provider so open screens
 * and stored problem records reflect the push, and when the service is destroyed it saves the
 * request code and starts itself again.
 */
package com.calsazo.tutor.xmpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.calsazo.tutor.HomeActivity;
import com.calsazo.tutor.MessageListActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.data.ImageRecordStore;
import com.calsazo.tutor.data.UnReadDao;
import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.ClassModel;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

/**
 * 推送Service。根据Intent的动作启动、重启、停止推送连接，
 * 处理网络状态和解锁屏幕等事件，并把收到的推送消息显示为状态栏通知。
 */
public class PushService extends BasePushService {

    /**
     * 日志的TAG
     */
    private static final String TAG = PushService.class.getName();

    /**
     * 应用全局Context
     */
    private Context appContext;
    /**
     * Push的唤醒锁
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * 系统的通知管理器对象
     */
    static NotificationManager notificationManager;

    /**
     * PendingIntent的请求码计数，持久化在 intent_index 中
     */
    static int intentIndex = 1;
    /**
     * 持久化的存储工具
     */
    private static SharedPreferences preferences;
    /**
     * 持久化的存储编辑工具。 用来操作持久化工具
     */
    private static SharedPreferences.Editor preferencesEditor;

    /**
     * Builder for whichever notification is being built; every handler assigns a fresh builder
     * before using it, so no settings carry over from one push to the next.
     */
    NotificationCompat.Builder notificationBuilder;
    /**
     * Last notification built by any handler; it is overwritten on each push and only used for the
     * notify call that follows.
     */
    Notification notification = null;// 通知

    /**
     * 电源管理对象，用来创建唤醒锁
     */
    private static PowerManager powerManager;

    /**
     * 推送用的Push管理工具。
     */
    private ConnectionManager connectionManager;

    /**
     * SmackAndroid工具
     */
    private SmackAndroid smackAndroid;

    /**
     * 活动通知的id列表
     */
    private static ArrayList<Integer> notificationIds = null;

    /**
     * 显示带大图的专题推送通知，没有图片时使用默认大图标
     */
    void showSeminarNotification(String specialId, String otherId, String description, String title,
            String banner, int pushType, Bitmap bitmap) {
        // Tapping reopens HomeActivity; CLEAR_TOP together with SINGLE_TOP delivers the intent to
        // an existing instance on top instead of creating a second one.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // type and pushType travel in a Bundle while the other fields go straight onto the intent;
        // putExtras merges both into one extras set, so HomeActivity reads them all the same way.
        Bundle bundle = new Bundle();
        bundle.putString("type", "pushSeminar");
        intent.putExtra("specialId", specialId);
        intent.putExtra("otherId", otherId);
        intent.putExtra("specialListPos", -1);
        intent.putExtra("description", description);
        intent.putExtra("title", title);
        intent.putExtra("banner", banner);
        bundle.putInt("pushType", pushType);
        intent.putExtras(bundle);
        // nextIntentIndex advances and saves the rolling counter, giving each seminar push its own
        // request code; FLAG_ONE_SHOT makes the PendingIntent usable for one tap only.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, nextIntentIndex(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notify_small_alt)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE);
        // A supplied bitmap becomes the large icon; with a null bitmap the bundled large icon
        // resource is decoded instead, so the notification always has one.
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        } else {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notify_large));
        }
        notification = notificationBuilder.getNotification();
        // intentIndex still equals the value nextIntentIndex just returned, so the notification id
        // matches the request code and each seminar push shows as its own notification rather than
        // replacing the previous one.
        notificationManager.notify(intentIndex, notification);
    }

    /**
     * 构造函数
     */
    public PushService() {
        super("XMPP");
    }

    /**
     * 这里是不给任何人Bind的。
     */
    @Override
    public IBinder onBind(Intent intent) {
        // No binder is returned, so bindService gets nothing and the service is driven only
        // through startService intents handled in onHandleIntent.
        return null;
    }

    /**
     * 服务创建时的初始化工作
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Logger.d(TAG, "onCreate");

        // The application context outlives this service instance; the push handlers later use it
        // for string resources and UserPrefs.
        appContext = this.getApplicationContext();

        if (appContext != null) {
            // The private preferences file named service holds intent_index and all push_count_
            // keys; it is kept in a static field so the static counter helpers can reach it
            // without an instance.
            preferences = appContext.getSharedPreferences("service", MODE_PRIVATE);
            if (preferences != null) {
                //获取最后一次的intentIndex
                intentIndex = preferences.getInt("intent_index", 0);
            }
        }

        //获取Smack
        smackAndroid = SmackAndroid.init(this);

        //获取系统的电源管理器
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is static and created only once per process, so a re-created service
        // reuses the same lock; PARTIAL keeps the CPU running while the screen may be off.
        if (null == wakeLock ) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "xuexibao WakeLock");
        }

        //获取系统的消息管理器。 并获取消息管理器对象。
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //初始化状态栏id列表
        notificationIds = new ArrayList<Integer>();

    }

    /**
     * Saves the request-code counter, drops the connection manager reference, shuts down Smack,
     * then sends START_SERVICE to this service so a new instance starts right after this one is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.e(TAG, "onDestroy");

        // Writes the current counter back so the next onCreate resumes request codes from this
        // value instead of from zero.
        if (preferences != null) {
            preferencesEditor = preferences.edit();
        }
        if (preferencesEditor != null) {
            preferencesEditor.putInt("intent_index", intentIndex).commit();
        }

        // Only the field is cleared here; no disconnect call is made before the reference is
        // dropped.
        if (connectionManager != null) {
            connectionManager = null;
        }
        if (smackAndroid != null) {
            smackAndroid.onDestroy();
        }

        // 服务被销毁后重新启动
        Intent serviceIntent = new Intent(this.getApplicationContext(), PushService.class);
        serviceIntent.setAction("com.calsazo.tutor.xmpp.START_SERVICE");
        // The restart goes through the START_SERVICE action, so the new instance reaches connect
        // through the normal onHandleIntent path.
        this.getApplicationContext().startService(serviceIntent);
    }

    /**
     * 各种状态信息的接受和处理。
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        // Set only by the 1010 reply branch when its running count is 1, and then passed to
        // HomeActivity as the isOneReply extra.
        boolean isOneReply = false;
        // The manager is fetched before the null-intent check, so even a start with no intent
        // leaves it ready for later intents.
        if (connectionManager == null) {
            connectionManager = ConnectionManager.getInstance(this);
        }
        if (null == intent) {
            return;
        }
        // 确保onHandleIntent被调用时是同一线程的。如果不是则抛异常
        if (Thread.currentThread().getId() != this.handlerThreadId) {
            throw new IllegalThreadStateException();
        }

        // An intent without an action leaves action null, which matches none of the branches below
        // and ends in the IllegalStateException at the end of the chain.
        String action = "";
        if (null != intent) {
            action = intent.getAction();
        }
        Logger.d(TAG, "onHandleIntent: " + action);

        // Branches below that return early also skip the auto-connect check at the end of this
        // method.
        if ("com.calsazo.tutor.xmpp.START_SERVICE".equals(action)) {
            // 开始服务
            if (null != connectionManager) {
                connectionManager.connect();
            }
        } else if ("com.calsazo.tutor.xmpp.RESTART_SERVICE".equals(action)) {
            // 重启服务
            if (null != connectionManager) {
                // Disconnect then connect, in that order, so a restart always tears down the
                // current session before opening a new one.
                connectionManager.disconnect();

                connectionManager.connect();
            }
        } else if ("com.calsazo.tutor.xmpp.STOP_SERVICE".equals(action)) {
            // 停止服务
            if (null != connectionManager) {
                connectionManager.disconnect();
                // stopSelf is called after the disconnect, and only when a manager exists.
                stopSelf();
            }
        } else if ("com.calsazo.tutor.xmpp.SET_STATUS".equals(action)) {
            // 不做处理

        } else if ("com.calsazo.tutor.xmpp.REQUEST_TRANSPORT_STATUS".equals(action)) {
            // 服务状态
            if (null != connectionManager) {
                // The manager is asked for its transport status and TransportStatus then
                // broadcasts it; neither call runs without a manager.
                connectionManager.requestTransportStatus();
                TransportStatus.broadcast();
            }

        } else if ("com.calsazo.tutor.xmpp.SEND_AS_MESSAGE".equals(action)
              || "com.calsazo.tutor.xmpp.SEND_AS_IQ".equals(action)) {
            // 不做处理
        } else if ("com.calsazo.tutor.xmpp.NETWORK_STATUS_CHANGED".equals(action)) {
            // 网络状态改变
            if (connectionManager != null) {
                // With auto-connect off and a live connection the network change is ignored and
                // the method returns; with auto-connect off but no connection, the change is still
                // passed on to the manager.
                if (!isAutoConnectEnabled() && connectionManager.isConnected()) {
                    return;
                }
                // Both flags default to false when the sender left them out, which the manager
                // receives as no network and no type change.
                boolean isNetworkAvailable = intent.getBooleanExtra("com.calsazo.tutor.xmpp.EXTRANETWORK_CONNECTED", false);
                boolean isNetworkTypeChanged = intent.getBooleanExtra("com.calsazo.tutor.xmpp.EXTRANETWORK_TYPE_CHANGED", false);
                //通知当前网络状态
                connectionManager.onNetworkChanged(isNetworkAvailable, isNetworkTypeChanged);
            }
        } else if ("com.calsazo.tutor.xmpp.UNLOCK_SCREEN".equals(action)) {
            // 解锁屏幕
            if (!isAutoConnectEnabled()) {
                return;
            }
            // Reconnects only when auto-connect is on and the manager reports no connection, so
            // unlocking the screen during a live session does nothing.
            if (connectionManager != null && !connectionManager.isConnected()) {
                // 重新启动连接服务
                connectionManager.connect();
            }
        } else if ("com.calsazo.tutor.xmpp.PACKAGE_RESTARTED".equals(action)) {
            // 应用重启
            if (!isAutoConnectEnabled()) {
                return;
            }
            // Same rule as screen unlock: a package restart reconnects only a dropped connection,
            // and only with auto-connect enabled.
            if (connectionManager != null && !connectionManager.isConnected()) {
                // 重新启动连接服务
                connectionManager.connect();
            }
        } else if ("com.calsazo.tutor.xmpp.NOTIFICATION_COMMAND".equals(action)) {

            // 处理Push消息期间持有唤醒锁，防止机器休眠
            if (null != wakeLock) {
                // The lock is held from here until after the switch, covering JSON parsing,
                // database updates and notification posting for the push.
                wakeLock.acquire();
            }

            // 获得push的类型
            int type = intent.getIntExtra("type", -1);
            // 获得push的内容
            String message = intent.getStringExtra("body");

            JSONObject pushJson;


            // type selects the handler; -1 from a missing extra and any unlisted code fall to
            // default and post nothing. Each case except 1030 wraps its work in a try, so a
            // malformed body still reaches the wake-lock release after the switch.
            switch (type) {
                case 10:// 新版轮询

                    Logger.e("push到", "push到");
                    try {
                        pushJson = new JSONObject(message);
                        HomeActivity instance = HomeActivity.getInstance();
                        // image_id is required here: getString throws when the key is missing,
                        // which lands in the catch below. Single quotes are stripped from the id
                        // before it is used.
                        String imageId = pushJson.getString("image_id").replaceAll("'", "");
                        // With no live HomeActivity the app is launched to search for this image,
                        // and NEW_TASK is needed to start an activity from a service context; with
                        // one running, only the account data is refreshed.
                        if (instance == null) {
                            Intent intentOpen = new Intent(
                                    PushService.this.getApplicationContext(),
                                    HomeActivity.class);
                            intentOpen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentOpen.putExtra("type", "search_question");
                            intentOpen.putExtra("image_id", imageId);
                            PushService.this.getApplicationContext()
                                    .startActivity(intentOpen);
                        } else {
                            AccountManager.refresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 30: {// 老师回答的免费交互试题
                    try {
                        if (!TextUtils.isEmpty(message)) {
                            String rawImageId = "";
                            String qid = "";
                            String msg;
                            String teacherName = "";
                            String teacherSubjectClass = "";
                            String audioTypeStr = "";
                            int audioType = -1;
                            // Every field is optional: a missing key keeps its empty default, so
                            // the ids used in the database updates below may be empty strings.
                            pushJson = new JSONObject(message);
                            if (pushJson.has("image_id")) {
                                rawImageId = pushJson.getString("image_id");
                            }
                            if (pushJson.has("qid")) {
                                qid = pushJson.getString("qid");
                            }
                            if (pushJson.has("teacher")) {
                                teacherName = pushJson.getString("teacher");
                            }
                            if (pushJson.has("subjectId")) {
                                int subjectId = pushJson.getInt("subjectId");
                                // subjectId is 1-based while getClassModel takes a 0-based index,
                                // so subjectId 3 looks up index 2. Zero or negative ids get the
                                // unknown-subject label, and a null class model gives an empty
                                // name.
                                if(subjectId > 0) {
                                    ClassModel classModel = LoginUtil.getClassModel(subjectId - 1);
                                    teacherSubjectClass = (null != classModel) ? classModel.getClassName() : "";
                                } else {
                                    teacherSubjectClass = "未知学科";
                                }

                            }
                            if (pushJson.has("audioType")) {
                                audioTypeStr = pushJson.getString("audioType");
                            }
                            // audioType stays -1 when absent; a non-numeric value throws
                            // NumberFormatException, which the catch below takes, skipping every
                            // later step of this case while AccountManager.refresh still runs.
                            audioType = !TextUtils.isEmpty(audioTypeStr) ? Integer.parseInt(audioTypeStr) : -1;

                            // 1.修改主界面上标记
                            String imageUuid = rawImageId.replaceAll("'", "");
                            // Marks the problem row whose image_uuid matches the quote-stripped id
                            // as having a new audio answer of this type and records the question
                            // id; if no row matches, nothing changes.
                            ContentValues values  = new ContentValues();
                            values.put("hasAudio", 1);
                            values.put("hasNewAudio", 1);
                            values.put("audioType", audioType);
                            values.put("newAudioQuestionId", qid);
                            String[] whereArgs = new String[] {String.valueOf(imageUuid) };
                            getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?", whereArgs);

                            // 2.修改未读消息缓存数据库
                            int questionIndex = ImageRecordStore.getQuestionIndex(this, rawImageId, qid);
                            UnReadDao.updateCacheIndex(this, rawImageId, questionIndex);

                            // 3.将 status 更改为 已有录音
                            if (questionIndex != -1) {
                                String imageId = rawImageId.replaceAll("'", "");
                                ContentValues answerValues  = new ContentValues();
                                answerValues.put("audio_status", 2);
                                String[] wheres = new String[] {imageId, String.valueOf(questionIndex) };
                                getContentResolver().update(Answer.Columns.URI, answerValues, "image_id = ? and question_index= ?", wheres);
                            }

                            // 4.发状态栏消息
                            int notifyId;
                            // The hash of the teacher name offsets the base id, so each named
                            // teacher gets a separate notification and counter; pushes without a
                            // teacher name share the fixed id for their kind.
                            int hashcode = teacherName.hashCode();// 为给不同老师发的push消息设置不同的notifyID

                            // audioType 2 picks the board strings and ids 10022 or 10023, any
                            // other value the audio strings and ids 10020 or 10021. For example,
                            // audioType 2 with no teacher name posts under 10022.
                            if (audioTypeStr.equals("2")) {
                                if (StringUtils.isNotEmpty(teacherName)) {// 有老师名字
                                    notifyId = 10023 + hashcode;
                                    msg = PushService.this.appContext.getString(R.string.push_teacher_new_board);
                                } else {
                                    notifyId = 10022;
                                    msg = PushService.this.appContext.getString(R.string.push_new_board);
                                }
                            } else {
                                if (StringUtils.isNotEmpty(teacherName)) {// 有老师名字
                                    notifyId = 10021 + hashcode;
                                    msg = PushService.this.appContext.getString(R.string.push_teacher_new_audio);
                                } else {
                                    notifyId = 10020;
                                    msg = PushService.this.appContext.getString(R.string.push_new_audio);
                                }
                            }
                            // The counter under this id counts pushes since it was last reset: a
                            // stored 2 becomes 3 and is saved before the text is formatted.
                            int pushRefreshCount = PushService.getPushCount(notifyId);

                            pushRefreshCount++;
                            PushService.setPushCount(notifyId, pushRefreshCount);
                            // The named-teacher strings are formatted with name, count and subject
                            // in that order, the unnamed ones with count and subject, so the
                            // string resources must expect those arguments.
                            if (StringUtils.isNotEmpty(teacherName)) {
                                msg = String.format(msg, teacherName, pushRefreshCount, teacherSubjectClass);
                            } else {
                                msg = String.format(msg, pushRefreshCount, teacherSubjectClass);
                            }
                            // On the first push of a series every character 1 in the formatted
                            // text is replaced with the character 一.
                            if(pushRefreshCount == 1){
                                msg = msg.replace("1", "一");
                            }
                            // 5.通知更新标记
                            Intent refreshBroadcast = new Intent();
                            // A broadcast with HomeActivity's action is sent before the
                            // notification is posted, so a running home screen can update its
                            // markers.
                            refreshBroadcast.setAction(HomeActivity.broadcastAction);
                            sendBroadcast(refreshBroadcast);

                            // 6.PendingIntent 跳转到主界面并刷新
                            Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "showNewAudio");
                            bundle.putString("image_id", rawImageId);
                            bundle.putString("qid", qid);
                            bundle.putString("audioType", audioTypeStr);
                            bundle.putInt("notifyId", notifyId);
                            bundle.putInt("pushCount", pushRefreshCount);
                            homeIntent.putExtras(bundle);
                            // The request code is the notify id and FLAG_UPDATE_CURRENT replaces
                            // the extras, so a tap always carries the newest qid, audio type and
                            // count for that series.
                            PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            notificationBuilder =  new NotificationCompat.Builder(this)
                                    .setContentTitle(getString(R.string.push_app_title))
                                    .setContentText(msg)
                                    .setContentIntent(pendingIntent)
                                    .setSmallIcon(R.drawable.ic_notify_small)
                                    .setTicker(msg)
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                    .setOngoing(false)
                                    .setDefaults(Notification.DEFAULT_VIBRATE);

                            notification = notificationBuilder.getNotification();

                            // 7.发通知
                            notificationManager.notify(notifyId, notification);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after the try, so the account is refreshed even when the message was
                    // empty or failed to parse.
                    AccountManager.refresh();
                    break;
                }
                // Both codes notify a running HomeActivity; only 1010 then builds the reply
                // notification, while 1020 stops after that call.
                case 1010:
                case 1020:{
                    try {
                        if (!TextUtils.isEmpty(message)) {
                            HomeActivity homeActivity = HomeActivity.getInstance();
                            if (homeActivity != null) {
                                homeActivity.handleServerCode(type);
                            }
                            if(1020 != type) {
                                String content_push = "";
                                String userId_push = "";
                                String topicId_push = "";
                                pushJson = new JSONObject(message);
                                // ud is only read and logged; the notification itself uses td and
                                // ct.
                                if (pushJson.has("ud")) {
                                    userId_push = pushJson.getString("ud");
                                }
                                if (pushJson.has("td")) {
                                    topicId_push = pushJson.getString("td");
                                }
                                if (pushJson.has("ct")) {
                                    content_push = pushJson.getString("ct");
                                }
                                Logger.e("topicId_push", topicId_push);
                                Logger.e("userId_push", userId_push);

                                Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                                // NO_HISTORY keeps the opened home screen off the back stack once
                                // the user leaves it.
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                Bundle bundle = new Bundle();
                                bundle.putString("type", "pushEnterReply");
                                bundle.putString("topicId", topicId_push);
                                bundle.putInt("pushType", type);
                                Logger.e(TAG, "type is competion");

                                String title = getString(R.string.push_reply_title);
                                // Replies share one counter and id, 10070. A stored 0 becomes 1,
                                // the raw ct text is shown and isOneReply is true; a stored 2
                                // becomes 3 and both title and text are replaced by strings
                                // formatted with 3.
                                int pushRefreshCount = PushService.getPushCount(10070) + 1;
                                PushService.setPushCount(10070, pushRefreshCount);
                                if (pushRefreshCount > 1) {
                                    content_push = String.format(appContext.getString(R.string.push_reply_count_content), pushRefreshCount);
                                    title = String.format(title + getString(R.string.push_reply_count_suffix), pushRefreshCount);
                                } else {
                                    isOneReply = true;
                                }
                                bundle.putBoolean("isOneReply", isOneReply);
                                homeIntent.putExtras(bundle);

                                // Fixed request code 10070 with FLAG_UPDATE_CURRENT keeps one
                                // PendingIntent per reply series, with its extras updated to the
                                // latest topic.
                                PendingIntent pendingIntent = PendingIntent.getActivity(this, 10070, homeIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);

                                notificationBuilder = new NotificationCompat.Builder(this)
                                        .setContentTitle(title)
                                        .setContentText(content_push)
                                        .setContentIntent(pendingIntent)
                                        .setSmallIcon(R.drawable.ic_notify_small_alt)
                                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notify_large_reply))
                                        .setWhen(System.currentTimeMillis())
                                        .setTicker(content_push)
                                        .setAutoCancel(true)
                                        .setOngoing(false)
                                        .setDefaults(Notification.DEFAULT_VIBRATE);

                                notification = notificationBuilder.getNotification();

                                notificationManager.notify(10070, notification);

                                new ActivityUtils();
                                // If the message list is already showing section 3, the
                                // notification just posted is removed and the count reset to 0, so
                                // the next reply starts again at 1.
                                if (ActivityUtils.isCurrentActivity(this, "MessageListActivity")
                                        && MessageListActivity.section == 3) {
                                    PushService.notificationManager.cancel(10070);
                                    PushService.setPushCount(10070, 0);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1040:
                case 2040:{
                    try {
                        if (!TextUtils.isEmpty(message)) {
                            HomeActivity homeActivity = HomeActivity.getInstance();
                            if (homeActivity != null) {
                                homeActivity.handleServerCode(type);
                            }
                            // Every push of these codes increments the counter stored under 10050;
                            // the notification built below shows no count.
                            setPushCount(10050, getPushCount(10050) + 1);
                            String title = "";
                            String content = "";
                            String url = "";
                            pushJson = new JSONObject(message);

                            // A failure reading any field resets only content; title and url keep
                            // whatever was read before the failure, and the defaults below fill
                            // the empty ones.
                            try {
                                if (pushJson.has("ct")) {
                                    title = pushJson.getString("ct");
                                }
                                if (pushJson.has("content")) {
                                    content = pushJson.getString("content");
                                }
                                if (pushJson.has("url")) {
                                    url =  pushJson.getString("url");
                                }
                            } catch (Exception e) {
                                content = "";
                            }

                            Intent homeIntent = new Intent(getApplicationContext(),
                                  HomeActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                  | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            Bundle bundle = new Bundle();
                            bundle.putString("type", "openGG");
                            bundle.putString("imageUrl",url);
                            bundle.putString("title",title);
                            homeIntent.putExtras(bundle);

                            // The url hash serves as both notification id and request code, so two
                            // pushes with the same url share one notification slot while different
                            // urls stack.
                            int pushIndex = url.hashCode();

                            // Recording the id lets cancelAllNotifications remove these
                            // notifications later; the list lasts only until the next onCreate
                            // replaces it.
                            notificationIds.add(pushIndex);

                            // With flags 0, an existing PendingIntent for the same request code
                            // and an equal intent is returned as it is, together with the extras
                            // it was created with.
                            PendingIntent pendingIntent = PendingIntent.getActivity(
                                  this,
                                  pushIndex,
                                  homeIntent,
                                  0);
                            // Empty title and content fall back to fixed texts, so the custom
                            // layout always has text to show.
                            if(!StringUtils.isNotEmpty(title)) {
                                title = "热门活动标题";
                            }
                            if(!StringUtils.isNotEmpty(content)) {
                                content =  "热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊";
                            }

                            // A custom RemoteViews layout replaces the standard template; it draws
                            // its own time label, filled here with the current time formatted as
                            // HH:mm.
                            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_message);

                            rv.setImageViewResource(R.id.notification_large_icon, R.drawable.ic_notify_small);
                            rv.setImageViewResource(R.id.notification_small_icon, R.drawable.ic_notify_large_reply);
                            rv.setTextViewText(R.id.notification_title, title);
                            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                            rv.setTextViewText(R.id.notification_time, df.format(new Date(System.currentTimeMillis())));
                            rv.setTextViewText(R.id.notification_text, content);

                            notificationBuilder = new NotificationCompat.Builder(this)
                                   .setContent(rv)
                                   .setContentIntent(pendingIntent)
                                   .setWhen(System.currentTimeMillis())
                                   .setTicker(content)
                                   .setSmallIcon(R.drawable.ic_notify_small)
                                   .setAutoCancel(true)
                                   .setOngoing(false)
                                   .setDefaults(Notification.DEFAULT_VIBRATE);

                            notification = notificationBuilder.getNotification();

                            notificationManager.notify(pushIndex, notification);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Each hot-topic push takes a new value from nextIntentIndex as request code and
                // posts under the same value, so topics stack as separate notifications and each
                // tap works once.
                case 1050:{
                    //hot topic
                    try {
                        if(!TextUtils.isEmpty(message)){

                            String topicId_push = "";
                            String title = "";
                            String content_push = "";
                            pushJson = new JSONObject(message);
                            if (pushJson.has("td")) {
                                topicId_push = pushJson.getString("td");
                            }
                            if (pushJson.has("ct")) {
                                title = pushJson.getString("ct");
                            }
                            if (pushJson.has("content")) {
                                content_push = pushJson.getString("content");
                            }
                            Logger.e("topicId_push", topicId_push);
                            Intent homeIntent = new Intent(getApplicationContext(),
                                  HomeActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                  | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            Bundle bundle = new Bundle();
                            bundle.putString("type", "hottopic");
                            bundle.putString("topicId", topicId_push);
                            homeIntent.putExtras(bundle);

                            PendingIntent pendingIntent = PendingIntent.getActivity(
                                  this,
                                  nextIntentIndex(),
                                  homeIntent,
                                  PendingIntent.FLAG_ONE_SHOT);
                            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_message);

                            rv.setImageViewResource(R.id.notification_large_icon, R.drawable.ic_notify_small);
                            rv.setImageViewResource(R.id.notification_small_icon, R.drawable.ic_notify_large_reply);
                            rv.setTextViewText(R.id.notification_title, title);
                            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                            rv.setTextViewText(R.id.notification_time, df.format(new Date(System.currentTimeMillis())));
                            rv.setTextViewText(R.id.notification_text, content_push);

                            notificationBuilder = new NotificationCompat.Builder(this)
                                  .setContent(rv)
                                  .setContentIntent(pendingIntent)
                                  .setTicker(content_push)
                                  .setWhen(System.currentTimeMillis())
                                  .setSmallIcon(R.drawable.ic_notify_small)
                                  .setAutoCancel(true)
                                  .setOngoing(false)
                                  .setDefaults(Notification.DEFAULT_VIBRATE);

                            notification = notificationBuilder.getNotification();

                            notificationManager.notify(intentIndex, notification);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Update pushes reuse id and request code 10030, so a newer update notice replaces
                // the older one.
                case 1060:{
                    //版本更新
                    try {
                        if(!TextUtils.isEmpty(message)){

                            String content_push = "";
                            pushJson = new JSONObject(message);
                            if (pushJson.has("content")) {
                                content_push = pushJson.getString("content");
                            }
                            Intent homeIntent = new Intent(getApplicationContext(),
                                  HomeActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                  | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            Bundle bundle = new Bundle();
                            bundle.putString("type", "pushUpdate");
                            homeIntent.putExtras(bundle);

                            PendingIntent pendingIntent = PendingIntent.getActivity(
                                  this,
                                  10030,
                                  homeIntent,
                                  PendingIntent.FLAG_ONE_SHOT);
                            String title = getString(R.string.push_update_title);
                            String subTitle = getString(R.string.push_update_subtitle);
                            // The text falls back to a fixed line when content is missing or
                            // empty; title and subtitle always come from string resources.
                            String content = StringUtils.isNullOrEmpty(content_push)
                                  ? "新版本大幅优化了拍题流程>>"
                                  : content_push;
                            // The update layout has its own picture, title, subtitle and text
                            // views, filled here instead of the standard template.
                            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_update);

                            rv.setImageViewResource(R.id.notification_update_image, R.drawable.notification_update_picture);
                            rv.setImageViewResource(R.id.notification_small_icon, R.drawable.ic_notify_small);
                            rv.setTextViewText(R.id.notification_title, title);
                            rv.setTextViewText(R.id.notification_subtitle, subTitle);
                            rv.setTextViewText(R.id.notification_text, content);

                            notificationBuilder = new NotificationCompat.Builder(this)
                                  .setContent(rv)
                                  .setContentIntent(pendingIntent)
                                  .setTicker(title)
                                  .setSmallIcon(R.drawable.ic_notify_small)
                                  .setWhen(System.currentTimeMillis())
                                  .setAutoCancel(true)
                                  .setOngoing(false)
                                  .setDefaults(Notification.DEFAULT_VIBRATE);

                            notification = notificationBuilder.getNotification();

                            notificationManager.notify(10030, notification);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // No notification is posted here; the fields go to BitmapDownloadTask with an
                // empty otherId, in the same order as the parameters of showSeminarNotification,
                // and url is also passed as the download target.
                case 1070: {

                    try {
                        if(!TextUtils.isEmpty(message)){
                            String topicId_push = "";
                            String activeIntro = "";
                            String title = "";
                            String promotionalImgUrl = "";
                            pushJson = new JSONObject(message);
                            if (pushJson.has("td")) {
                                topicId_push = pushJson.getString("td");
                            }
                            if (pushJson.has("content")) {
                                activeIntro = pushJson.getString("content");
                            }
                            if (pushJson.has("ct")) {
                                title = pushJson.getString("ct");
                            }
                            if(pushJson.has("url")) {
                                promotionalImgUrl = pushJson.getString("url");
                            }


                            //开启线程加载大图
                            new BitmapDownloadTask(this, topicId_push, "" , activeIntro, title, promotionalImgUrl, type).execute(new String[]{promotionalImgUrl});

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // System messages share request code 1100 and notification id 200, so each one
                // replaces the last.
                case 2010:
                case 2020:
                case 2030:{
                    //system notification
                    try {
                        if(!TextUtils.isEmpty(message)){

                            String content_push = "";
                            pushJson = new JSONObject(message);
                            // The text is the ct field, and stays empty when it is absent or
                            // cannot be read.
                            try {
                                if (pushJson.has("ct")) {
                                    content_push = pushJson.getString("ct");
                                }
                            } catch (Exception e) {
                            }

                            Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            Bundle bundle = new Bundle();
                            bundle.putString("type", "openGG");
                            homeIntent.putExtras(bundle);

                            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1100, homeIntent, 0);

                            // The older constructor sets icon, ticker and time; recoverBuilder
                            // then rebuilds a Notification.Builder from it so title, text and tap
                            // intent can be added before build.
                            notification = new Notification(R.drawable.ic_notify_small,
                                    "您有一条系统消息", System.currentTimeMillis());
                            notification.number = 1;
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                            notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle("学习宝")
                                    .setContentText(content_push).setContentIntent(pendingIntent).build();

                            notificationManager.notify(200, notification);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // 3040 and 3010 are counted series; 3020 and 3030 post each push separately with
                // the raw ct text.
                case 3010:
                case 3020:
                case 3030:
                case 3040: {

                    try {
                        if (!TextUtils.isEmpty(message)) {
                            String userId_push = "";
                            String topicId_push = "";
                            String content_push = "";
                            pushJson = new JSONObject(message);
                            if (pushJson.has("ud")) {
                                userId_push = pushJson.getString("ud");
                            }
                            if (pushJson.has("td")) {
                                topicId_push = pushJson.getString("td");
                            }
                            if (pushJson.has("ct")) {
                                content_push = pushJson.getString("ct");
                            }

                            Logger.e("PushService",  "topicId_push is " + topicId_push + " , userId_push is"
                                  + userId_push);

                            Intent homeIntent = new Intent(getApplicationContext(),
                                HomeActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            Bundle bundle = new Bundle();
                            bundle.putString("type", "competion");
                            // userId and topicId travel to HomeActivity under type competion,
                            // together with the push code.
                            bundle.putString("userId", userId_push);
                            bundle.putString("topicId", topicId_push);
                            bundle.putInt("pushType", type);
                            homeIntent.putExtras(bundle);

                            int notifyId;
                            PendingIntent pendingIntent;
                            String content = content_push;
                            // limit is the MessageListActivity section that clears the series: 2
                            // for 3040, 1 for 3010 and 0 for 3020 and 3030.
                            int largeIconId=0,limit=0;
                            if (type == 3040 || type == 3010) {
                                if (type == 3040) {
                                    notifyId = 10040;
                                    content = appContext.getString(R.string.push_topic_support_content);
                                    largeIconId = R.drawable.ic_notify_large_support;
                                    limit = 2;
                                } else if (type == 3010) {
                                    notifyId = 10041;
                                    content = appContext.getString(R.string.push_topic_reply_content);
                                    largeIconId = R.drawable.ic_notify_large_topic_reply;
                                    limit = 1;
                                } else {
                                    notifyId = 0;
                                    content = "";
                                }
                                // Example for 3040: a stored count of 4 becomes 5, is saved under
                                // 10040 and fills the support string. Only 3040 also replaces the
                                // 1 with 一 when the count is 1.
                                int pushRefreshCount = PushService.getPushCount(notifyId);

                                PushService.setPushCount(notifyId, ++pushRefreshCount);
                                content = String.format(content, pushRefreshCount);
                                if(type == 3040 &&pushRefreshCount==1){
                                    content = content.replace("1", "一");
                                }
                                // Counted series reuse their notify id as request code with
                                // FLAG_UPDATE_CURRENT, so each series has one notification and one
                                // PendingIntent carrying the latest extras.
                                pendingIntent = PendingIntent.getActivity(this,
                                    notifyId,
                                    homeIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            } else {
                                // 3020 and 3030 take a fresh index, used as both request code and
                                // notify id, with FLAG_ONE_SHOT, so these pushes stack.
                                notifyId = nextIntentIndex();
                                pendingIntent = PendingIntent.getActivity(this,
                                    notifyId,
                                    homeIntent,
                                    PendingIntent.FLAG_ONE_SHOT);
                            }

                            notificationBuilder = new NotificationCompat.Builder(this)
                                  .setSmallIcon(R.drawable.ic_notify_small)
                                  .setContentText(content)
                                  .setWhen(System.currentTimeMillis())
                                  .setTicker(content)
                                  .setContentIntent(pendingIntent)
                                  .setContentTitle(getString(R.string.push_app_title));

                            // Only counted series get a kind-specific large icon and the alternate
                            // small icon; the others keep the plain small icon set above.
                            if (type == 3040
                                  || type == 3010) {

                                Bitmap bm = BitmapFactory.decodeResource(this.getResources(), largeIconId);
                                notificationBuilder.setLargeIcon(bm);
                                notificationBuilder.setSmallIcon(R.drawable.ic_notify_small_alt);


                            }

                            notification = notificationBuilder.getNotification();
                            // Assigning flags replaces whatever flags the builder set with
                            // AUTO_CANCEL alone, and vibration is then added to the defaults.
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            notification.defaults |= Notification.DEFAULT_VIBRATE;

                            notificationManager.notify(notifyId, notification);

                            new ActivityUtils();
                            // When the list is open on the section matching limit, the fresh
                            // notification is cancelled and its counter reset; for 3020 and 3030
                            // this checks section 0.
                            if (ActivityUtils.isCurrentActivity(this, "MessageListActivity")
                                    && MessageListActivity.section == limit ) {
                                PushService.notificationManager.cancel(notifyId);
                                PushService.setPushCount(notifyId, 0);
                            }

                            //notify homepage to refresh
                            HomeActivity instance = HomeActivity.getInstance();
                            // HomeActivity is told the code only after the notification has been
                            // posted or cancelled above.
                            if (instance != null) {
                                instance.handleServerCode(type);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }

                // Chat pushes keep two counters: 10060 counts messages and 10061 counts distinct
                // teachers, tracked through a comma-separated id list in UserPrefs.
                case 4020:{
                    try {
                        if(!TextUtils.isEmpty(message)){

                            String teacherId_push = "", teacherName = "", content_push = "",teacherOfferId = "", teacherOfferType = "", teacherOfferDesc = "";
                            pushJson = new JSONObject(message);
                            if (pushJson.has("teacherId")) {
                                teacherId_push = pushJson.getString("teacherId");
                            }
                            if (pushJson.has("teacherName")) {
                                teacherName = pushJson.getString("teacherName");
                            }
                            if (pushJson.has("msg")) {
                                content_push = pushJson.getString("msg");
                            }
                            if (pushJson.has("teacherOfferId")) {
                                teacherOfferId = pushJson.getString("teacherOfferId");
                            }
                            if (pushJson.has("teacherOfferType")) {
                                teacherOfferType = pushJson.getString("teacherOfferType");
                            }
                            if (pushJson.has("teacherOfferDesc")) {
                                teacherOfferDesc = pushJson.getString("teacherOfferDesc");
                            }
                            Logger.e("teacherId_push", teacherId_push);
                            Intent homeIntent = new Intent(getApplicationContext(),
                                  HomeActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                  | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            Bundle bundle = new Bundle();
                            bundle.putString("type", "pushChat");
                            bundle.putString("teacherId", teacherId_push);
                            bundle.putString("teacherName", teacherName);
                            bundle.putString("teacherOfferId", teacherOfferId);
                            bundle.putString("teacherOfferType", teacherOfferType);
                            bundle.putString("teacherOfferDesc", teacherOfferDesc);
                            bundle.putInt("pushType", type);
                            Logger.e(TAG, "type is pushChat");

                            // The ticker always shows name and message, even when title and text
                            // are later replaced by summary strings.
                            String content = teacherName + ":" + content_push;
                            //消息标题：单老师用老师名字，多老师用应用名
                            int pushRefreshCount, pushRefreshCount_teacher;

                            // 已发来消息的老师id，以逗号分隔
                            String teacherIds = UserPrefs.getTeacherIds(PushService.this.appContext);

                            // An empty id list marks a new series, so both counters restart at 0
                            // before this message is counted.
                            if (StringUtils.isNullOrEmpty(teacherIds)) {
                                PushService.setPushCount(10061, 0);
                                PushService.setPushCount(10060, 0);
                            }
                            pushRefreshCount_teacher = PushService.getPushCount(10061);
                            // Each id is stored with a trailing comma and matched as id plus
                            // comma; a teacher not yet in the list is appended, saved, and raises
                            // the teacher count.
                            if (!teacherIds.contains(teacherId_push + ",")) {
                                teacherIds += teacherId_push + ",";
                                UserPrefs.setTeacherIds(this.appContext, teacherIds);
                                pushRefreshCount_teacher++;
                                PushService.setPushCount(10061, pushRefreshCount_teacher);
                            }
                            // Example: list 7, with both counts at 1; a message from teacher 9
                            // makes the list 7,9, with teacher count 2 and message count 2, so the
                            // title becomes the app title and the text is formatted with 2 and 2.
                            pushRefreshCount = PushService.getPushCount(10060) + 1;
                            PushService.setPushCount(10060, pushRefreshCount);
                            // From the second message on, a tap opens the chat list; with a single
                            // teacher the title is the name plus a suffix formatted with the
                            // message count and the text stays the latest message. A first message
                            // opens its detail view.
                            if (pushRefreshCount > 1) {
                                bundle.putString("chatType", "list");

                                if (pushRefreshCount_teacher == 1) {
                                    teacherName = String.format(teacherName + PushService.this.getString(R.string.push_teacher_messages_suffix), pushRefreshCount);
                                } else if (pushRefreshCount_teacher > 1) {
                                    teacherName = PushService.this.appContext.getString(R.string.push_app_title);
                                    content_push = String.format(PushService.this.appContext.getString(R.string.push_teachers_messages), pushRefreshCount_teacher, pushRefreshCount);
                                }
                            } else {
                                bundle.putString("chatType", "detail");
                            }

                            homeIntent.putExtras(bundle);

                            // Fixed request code 10060 with FLAG_UPDATE_CURRENT, so the one chat
                            // notification always carries the latest chatType and teacher extras.
                            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                                  10060,
                                  homeIntent,
                                  PendingIntent.FLAG_UPDATE_CURRENT);

                            notificationBuilder = new NotificationCompat.Builder(this)
                                  .setContentTitle(teacherName)
                                  .setContentText(content_push)
                                  .setContentIntent(pendingIntent)
                                  .setSmallIcon(R.drawable.ic_notify_small_alt)
                                  .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                                        R.drawable.ic_notify_large))
                                  .setWhen(System.currentTimeMillis())
                                  .setTicker(content)
                                  .setAutoCancel(true)
                                  .setOngoing(false)
                                  .setDefaults(Notification.DEFAULT_VIBRATE);

                            notification = notificationBuilder.getNotification();

                            notificationManager.notify(10060, notification);

                            new ActivityUtils();
                            // If the interaction study list is already showing, the notification
                            // is removed and the message count reset; the teacher list and the
                            // 10061 count are kept.
                            if (ActivityUtils.isCurrentActivity(this, "InteractionStudyListActivity")) {
                                PushService.notificationManager.cancel(10060);
                                PushService.setPushCount(10060, 0);
                            }

                            //notify homepage to refresh
                            HomeActivity instance = HomeActivity.getInstance();
                            if (instance != null) {
                                instance.handleServerCode(type);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // Only asks HomeActivity, through a static call made when an instance exists, to
                // refresh its store data for this code; no notification is posted.
                case 1030:
                    if (!TextUtils.isEmpty(message)) {
                        // notify homepage to refresh web data
                        HomeActivity instance = HomeActivity.getInstance();
                        if (instance != null) {
                            HomeActivity.refreshStoreOnCode(type);
                        }
                    }
                    break;

                default:
                    break;
            }

            // Released after every push type so the device may sleep again; it pairs with the
            // acquire before the switch.
            if (null != wakeLock) {
                wakeLock.release();
            }
        } else {
            // Any other action, including a missing one, is rejected with an exception instead of
            // being ignored.
            throw new IllegalStateException("Unkown intent action: " + action);
        }

        // 需要保持连接而连接已断开时，重新连接
        if (isAutoConnectEnabled()) {
            // Runs after every action that did not return early, so a dropped connection is opened
            // again whenever auto-connect is enabled.
            if (connectionManager != null) {
                if (!connectionManager.isConnected()) {
                    connectionManager.connect();
                }
            }

        }

    }


    /**
     * Cancels only the ids recorded in notificationIds, which only the 1040 and 2040 handler
     * fills; every other notification stays. Does nothing before onCreate has created the list.
     */
    public static void cancelAllNotifications() {
        if (null != notificationIds) {
            for (int notifyId : notificationIds) {
                notificationManager.cancel(notifyId);
            }
        }

    }

    //下一个intent
    static int nextIntentIndex() {
        // Wraps from Integer.MAX_VALUE back to 0 before the increment, so the result is never
        // negative and the sequence restarts at 1. Each call saves the new value under
        // intent_index, so request codes keep advancing across service restarts.
        if (Integer.MAX_VALUE == intentIndex) {
            intentIndex = 0;//轮回循环
        }
        intentIndex++;
        if (preferences != null) {
            preferencesEditor = preferences.edit();
        }
        if (preferencesEditor != null) {
            preferencesEditor.putInt("intent_index", intentIndex).commit();
        }
        return intentIndex;

    }

    /**
     * Reads the counter stored as push_count_ plus the id, for example push_count_10070; returns 0
     * when it was never set or before onCreate has loaded the preferences.
     */
    public static int getPushCount(int notifyId) {
        String key = String.valueOf(notifyId);
        int count = 0;

        if (preferences != null) {
            count = preferences.getInt("push_count_" + key, 0);
        }
        return count;
    }

    /**
     * Saves the counter at once with commit under the same key getPushCount reads; before onCreate
     * the call does nothing, so a count set then is not stored.
     */
    public static void setPushCount(int notifyId, int count) {
        String key = String.valueOf(notifyId);
        if (preferences != null) {
            preferencesEditor = preferences.edit();
            preferencesEditor.putInt("push_count_" + key, count).commit();
        }
    }
}
