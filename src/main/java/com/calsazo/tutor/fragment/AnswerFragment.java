/*
 * Hosts one answer page in a bridged WebView loaded from a bundled HTML asset and relays calls
 * between that page and native code. The page calls the named handlers registered in onCreateView,
 * which reach back into the static helpers and instance methods here. Native code pushes results
 * back to the page through callHandler, under names such as userInfoReady, audioPaid or
 * postRelateExercise. A purchase starts as a page request in onPayMedia, goes either to a confirm
 * dialog or to requestPurchase, and ends in notifyPaid. The fragment shares audio exercise lists,
 * summaries and the image id with its QuestionDetailActivity, all indexed by the position given to
 * setData; index and data stay at 0 and null until setData runs.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.ExerciseSummary;
import com.calsazo.tutor.QuestionDetailActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.data.ImageRecordStore;
import com.calsazo.tutor.event.EvaluateSuccessEvent;
import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.AudioExerciseModel;
import com.calsazo.tutor.model.MediaV2DataModel;
import com.calsazo.tutor.model.QuestionDetailUserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.AudioBuyRequest;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.tutor.request.MediaRequest;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.WhiteBoardLauncher;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.util.DebugLogger;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiListener, but both of its callbacks are empty; real results arrive through the
 * dedicated callback objects.
 */
public final class AnswerFragment extends Fragment implements ApiListener {
    /**
     * Set by onAudioExercisesLoaded and mirrored into the activity's exerciseSummaries at the same
     * position.
     */
    ExerciseSummary summary;
    private final String tag = getClass().getSimpleName();
    BridgeWebView webView;
    EDUApplication application;
    QuestionDetailActivity activity;
    /**
     * Created on the thread that builds the fragment; onPause removes pageDataRunnable from it.
     */
    Handler handler = new Handler();
    /**
     * Position of this answer in the activity's lists, used for answer lookups and reloads.
     */
    int index = 0;
    JSONObject data;
    /**
     * Set to true only through setPageLoaded.
     */
    boolean pageLoaded = false;
    final Runnable pageDataRunnable = new PageDataReadyRunnable(this);
    /**
     * Guards fetchQuestion against overlapping requests.
     */
    boolean canFetchQuestion = true;
    private String url;

    /**
     * Rebuilds the activity's exercise list for one answer position from a server result keyed by
     * audio id, then reports the totals to the page. audioCount is the number of requested audio
     * items, not the number of keys returned.
     */
    static void onAudioExercisesLoaded(AnswerFragment fragment, int audioCount, AudioExerciseModel model,
            HashMap<String, AnswerInfo> infoMap, int position) {
        // Iteration follows the map's key order, and that order decides the audio numbering below.
        Set<String> keys = model.result.keySet();
        ArrayList<AudioExerciseModel.AudioExercise> exercises = fragment.activity.audioExercises.get(position);
        // The list is cleared and refilled in place, so the same object stays in audioExercises
        // and is also published as audioList.
        exercises.clear();
        int audioIndex = 0;
        int commentCount = 0;
        int exerciseCount = 0;
        for (String key : keys) {
            ArrayList<AudioExerciseModel.AudioExercise> group = model.result.get(key);
            if (group != null && group.size() > 0) {
                exerciseCount += group.size();
                for (int k = 0; k < group.size(); k++) {
                    AudioExerciseModel.AudioExercise exercise = group.get(k);
                    // the first exercise of each audio carries the audio's position and kind
                    if (k == 0) {
                        exercise.auidio_index = audioIndex;
                        // Without infoMap, every group head gets type 1. With it, the media type
                        // stored by loadAudioItems picks 1 or 2, and any other value leaves the
                        // type unchanged.
                        if (infoMap != null) {
                            AnswerInfo answerInfo = infoMap.get(key);
                            if (answerInfo.index == 1) {
                                exercise.type = 1;
                            } else if (answerInfo.index == 2) {
                                exercise.type = 2;
                            }
                        } else {
                            exercise.type = 1;
                        }
                    } else {
                        // Every later exercise in a group gets type 3. For example, a group of
                        // three gives type 1 or 2, then 3 and 3.
                        exercise.type = 3;
                    }
                    exercises.add(exercise);
                    commentCount += exercise.comment_count;
                }
            }
            // Incremented for every key, including null or empty groups. With keys A (empty) then
            // B, the head of B gets index 1.
            audioIndex++;
        }
        fragment.activity.audioList = exercises;
        fragment.activity.audioExercises.set(position, exercises);
        // Without a stored answer, questionId stays empty and exerciseMap is not updated.
        Answer answer = ImageRecordStore.getAnswer(fragment.activity, fragment.activity.imageId, position);
        String questionId = "";
        if (answer != null) {
            questionId = answer.questionId;
            fragment.activity.exerciseMap.put(questionId, exercises);
        }
        // time holds the audio count, score the summed comment counts and total the exercise
        // count. For example, two audios with 3 and 2 exercises and 7 comments give time 2, total
        // 5, score 7.
        ExerciseSummary exerciseSummary = new ExerciseSummary();
        exerciseSummary.time = audioCount;
        exerciseSummary.score = commentCount;
        exerciseSummary.total = exerciseCount;
        exerciseSummary.index = position;
        exerciseSummary.text = questionId;
        fragment.activity.exerciseSummaries[position] = exerciseSummary;
        fragment.summary = exerciseSummary;
        // The page receives exerciseNum and commentNum. The catch also covers a webView that is
        // still null.
        JSONObject object = new JSONObject();
        try {
            object.put("exerciseNum", fragment.summary.total);
            object.put("commentNum", fragment.summary.score);
            fragment.webView.callHandler("postRelateExercise", object.toString(), null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.e("postRelateExercise throwable", throwable.toString());
        }
    }

    /**
     * Types 1 to 3 are forwarded to notifyPaid; any other type is ignored.
     */
    static void onPaid(AnswerFragment fragment, int type, String id) {
        if (type == 1) {
            fragment.notifyPaid(type, id);
        } else if (type == 2) {
            fragment.notifyPaid(type, id);
        } else if (type == 3) {
            fragment.notifyPaid(type, id);
        }
    }

    /**
     * Exercise purchases always use type 3, which requestPurchase maps to buy type 2.
     */
    static void requestExercisePurchase(AnswerFragment fragment, Context context, String id, UploadListener listener) {
        fragment.requestPurchase(context, id, 3, listener);
    }

    /**
     * Shows nothing once the activity is gone or finishing.
     */
    static void showExercisePayDialog(AnswerFragment fragment, String id, int gold) {
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            LoginUtil.showPayDialog(fragment.activity, gold, 3, new ExercisePayCallback(fragment, id), id);
        }
    }

    static void openPayConfirmDialog(AnswerFragment fragment, String teacherName, int gold, int type, String id) {
        fragment.showPayConfirmDialog(teacherName, gold, type, id);
    }

    /**
     * Only HTTP status 401 together with data status -3 marks the activity for refresh and logs
     * out. If either field is missing, the JSON error leaves both values at 0 and nothing happens.
     */
    static void onRequestMediaFail(AnswerFragment fragment, JSONObject result) {
        int dataStatus = 0;
        int httpStatus = 0;
        try {
            httpStatus = result.getInt("httpStatus");
            dataStatus = result.getInt("dataStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (httpStatus == 401 && dataStatus == -3) {
            fragment.activity.needRefresh = true;
            AccountManager.logout(fragment.activity);
        }
    }

    /**
     * Handles a page pay request: type 1 reads the id from audioId, type 2 from boardId. A
     * logged-out user is sent to login instead.
     */
    static void onPayMedia(AnswerFragment fragment, String json, int type) {
        if (!UserPrefs.isLoggedIn(fragment.application)) {
            ViewUtils.startLoginWithSimpleFlag(fragment.activity, true, -1);
        } else {
            int gold = 0;
            String mediaId = "";
            String teacherName = "优课名师";
            // Parsing stops at the first missing key and keeps the defaults from there on. For
            // example, if gold is missing, teacherName keeps its default value.
            try {
                JSONObject object = new JSONObject(json);
                if (type == 1) {
                    mediaId = object.getString("audioId");
                } else if (type == 2) {
                    mediaId = object.getString("boardId");
                }
                gold = object.getInt("gold");
                teacherName = object.getString("teacherName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Appends the suffix string unless the name already contains it; an empty name falls
            // back to the default.
            if (!TextUtils.isEmpty(teacherName)) {
                if (!teacherName.contains("老师")) {
                    teacherName = teacherName + "老师";
                }
            } else {
                teacherName = "优课名师";
            }
            // A second login check, against the activity, chooses between the confirm dialog and a
            // direct purchase request whose callback carries the name and price.
            if (!UserPrefs.isLoggedIn(fragment.activity)) {
                fragment.showPayConfirmDialog(teacherName, gold, type, mediaId);
            } else {
                fragment.requestPurchase(fragment.activity, mediaId, type,
                        new ActionCallbackImpl(fragment, type, mediaId, teacherName, gold));
            }
        }
    }

    /**
     * Always returns true.
     */
    static boolean setPageLoaded(AnswerFragment fragment) {
        fragment.pageLoaded = true;
        return true;
    }

    /**
     * Re-enables fetchQuestion; always returns true.
     */
    static boolean allowFetchQuestion(AnswerFragment fragment) {
        fragment.canFetchQuestion = true;
        return true;
    }

    public static AnswerFragment newInstance() {
        return new AnswerFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.activity_question_details_item, null);
        this.webView = (BridgeWebView) view.findViewById(R.id.question_details_daan_wv_content);
        this.webView.setDefaultHandler(new DefaultHandler());
        this.webView.setIDebug(new DebugLogger());
        // The host must be a QuestionDetailActivity, or this cast throws.
        this.activity = (QuestionDetailActivity) getActivity();
        this.application = EDUApplication.getInstance();
        this.url = "file:///android_asset/www/html/question/index.html";
        this.webView.loadUrl(this.url);
        // Each name below is a handler the page can call. Every handler object receives this
        // fragment and routes the call into its methods.
        this.webView.registerHandler("log", new JsLogHandler(this));
        this.webView.registerHandler("getUserInfo", new RefreshHandler(this));
        this.webView.registerHandler("getPageData", new PageDataReadyHandler(this));
        this.webView.registerHandler("payAudio", new ModeOneBridgeHandler(this));
        this.webView.registerHandler("payBoard", new ModeTwoBridgeHandler(this));
        this.webView.registerHandler("payExercise", new UploadHandler(this));
        this.webView.registerHandler("requestMediaFail", new JsonResultHandler(this));
        this.webView.registerHandler("playNoVideo", new WBDownLoadHandler(this));
        this.webView.registerHandler("fullScreenBoard", new JsonBridgeHandler(this));
        this.webView.registerHandler("showTeacher", new TeacherDetailHandler(this));
        this.webView.registerHandler("evaluateMedia", new EvaluateAudioHandler(this));
        this.webView.registerHandler("interactive", new ObjectBridgeHandler(this));
        this.webView.registerHandler("seekHelp", new RefreshBridgeHandler(this));
        this.webView.registerHandler("showDiscuss", new DiscussHandler(this));
        this.webView.registerHandler("showRelateExercises", new RelatedExercisesHandler(this));
        return view;
    }

    /**
     * Returns 0 before the view exists.
     */
    public final int getScrollPosition() {
        if (this.webView == null) {
            return 0;
        }
        return webView.getScrollY();
    }

    public final BridgeWebView getWebView() {
        return this.webView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Drops any pending page-data post so it cannot run while the fragment is paused.
        handler.removeCallbacks(pageDataRunnable);
        super.onPause();
    }

    /**
     * An out-of-range position is logged and leaves data and index unchanged, for example position
     * 3 with a list of three.
     */
    public final void setData(ArrayList<JSONObject> list, int position) {
        if ((list == null) || (list.size() <= position)) {
            Logger.e(this.tag, "setData data is null or index out of bounds");
            return;
        }
        this.data = list.get(position);
        this.index = position;
    }

    public final void notifyHelpSuccess() {
        // HelpSuccessCallBack receives the page's reply.
        this.webView.callHandler("helpSuccess", null, new HelpSuccessCallBack(this));
    }

    /**
     * Audio and board payments send {"id": id}; exercise payments send no payload.
     */
    private void notifyPaid(int type, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();

        if (type == 1) {
            this.webView.callHandler("audioPaid", json, null);
        } else if (type == 2) {
            this.webView.callHandler("boardPaid", json, null);
        } else if (type == 3) {
            this.webView.callHandler("exercisePaid", null, null);
        }
    }

    private void requestPurchase(Context context, String id, int type, UploadListener listener) {
        // Type 3 gives buy type 2 and every other type gives buy type 1, so type 4 gives 1.
        int buyType = 2;
        AudioBuyRequest buyRequest = new AudioBuyRequest(context);
        if ((type == 1) || (type == 2) || (type == 4) || (type != 3)) {
            buyType = 1;
        }
        // Offline, the listener's secondary action runs only while the activity is still alive.
        // Online, the listener is attached, but a repeated tap sends no request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null && this.activity != null && !this.activity.isFinishing()) {
                listener.onSecondaryAction();
            }
        } else {
            // ResultCallbackImpl receives the result together with the buy type, the id and the
            // caller's listener.
            buyRequest.setListener(new ResultCallbackImpl(this, listener, buyType, id));
            if (!LoginUtil.isFastDoubleClick()) {
                buyRequest.buy(id, buyType, false);
            }
        }
    }

    /**
     * Builds the HTML message for the confirm dialog by type: 1 audio, 2 board, 3 exercise set, 4
     * a generic purchase. Any other type leaves the message empty.
     */
    private void showPayConfirmDialog(String teacherName, int gold, int type, String id) {
        String message = "";
        int balance = UserPrefs.getBalance(this.application);
        if (this.activity != null && !this.activity.isFinishing()) {
            // gold is divided by 10 with integer division, so 25 gold shows as 2, while the
            // balance is shown as stored.
            String cost = "消费<font color='#3689d5'>" + gold / 10 + "</font>元" + "(钱包余额<font color='#3689d5'>" + balance + "</font>元)";
            if (type == 1) {
                String title = teacherName + "音频讲解";
                String text = "<p>" + title + "</p>" + cost;
                // A zero price replaces the cost line with a free notice.
                if (gold == 0) {
                    text = "<p>" + title + "</p>此讲解免费";
                }
                message = text;
            } else if (type == 2) {
                String title = teacherName + "白板讲解";
                String text = "<p>" + title + "</p>" + cost;
                if (gold == 0) {
                    text = "<p>" + title + "</p>此讲解免费";
                }
                message = text;
            } else if (type == 3) {
                String text = "<p>" + this.activity.getResources().getString(R.string.buy_exercise_confirm) + "</p>" + cost;
                if (gold == 0) {
                    text = "免费购买该习题集？";
                }
                message = text;
            } else if (type == 4) {
                String text = "<p>现在购买该讲解？</p>" + cost;
                if (gold == 0) {
                    text = "<p>现在购买该讲解？</p>此讲解免费";
                }
                message = text;
            }
            // PayConfirmListener receives gold, type and id to act on when the user confirms.
            PayConfirmListener listener = new PayConfirmListener(this, gold, type, id);
            if (activity != null && !activity.isFinishing()) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity, "取消", "确定", message, listener);
                confirmDialog.show();
            }
        }
    }

    /**
     * A missing field stops before the launch. The last launcher argument is 1.
     */
    public final void playAudio(JSONObject object) {
        try {
            String id = object.getString("id");
            String mediaUrl = object.getString("url");
            double currentTime = object.getDouble("currentTime");
            boolean paused = object.getBoolean("paused");
            WhiteBoardLauncher.playVideo(this.activity, mediaUrl, id, paused, currentTime, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadAudioItems(int position, MediaV2DataModel model) {
        // Does nothing for an empty model, or when the user is not logged in.
        if (model == null || model.result == null || model.result.audios == null || model.result.audios.size() == 0) {
        } else {
            if (UserPrefs.isLoggedIn(this.activity)) {
                ArrayList<MediaV2DataModel.AudioItem> audios = model.result.audios;
                int size = audios.size();
                StringBuilder idsBuilder = new StringBuilder();
                HashMap<String, AnswerInfo> infoMap = new HashMap<>();
                // Null items are skipped but still counted in size, which is passed on as the
                // audio count.
                for (int k = 0; k < size; ++k) {
                    MediaV2DataModel.AudioItem mediaItem = audios.get(k);
                    if (mediaItem != null) {
                        AnswerInfo answerInfo = new AnswerInfo(this);
                        // AnswerInfo fields are reused here: index holds the media type, label the
                        // id and url the teacher name.
                        answerInfo.index = mediaItem.type;
                        idsBuilder.append(mediaItem.id);
                        idsBuilder.append(",");
                        answerInfo.label = mediaItem.id;
                        String teacherName = "优课名师";
                        if (mediaItem.teachItem != null) {
                            teacherName = mediaItem.teachItem.name;
                        }
                        answerInfo.url = teacherName;
                        // A repeated id overwrites its map entry but appears twice in the id list.
                        infoMap.put(mediaItem.id, answerInfo);
                    }
                }
                String idsParams = "";
                // Drops the trailing comma, so ids 7 and 9 become "7,9". No ids gives an empty
                // string.
                if (idsBuilder.length() > 0) {
                    idsParams = idsBuilder.substring(0, idsBuilder.length() - 1);
                }
                MediaRequest mediaRequest = new MediaRequest(activity);
                // The callback receives this size, the map and the position.
                mediaRequest.setListener(new AudioExerciseCallback(this, size, infoMap, position));
                mediaRequest.requestAudioExercises(idsParams);
            }
        }
    }

    /**
     * Opens the interaction detail screen for a media item, or sends a logged-out user to login.
     */
    public final void startInteractionDetail(JSONObject object) {
        if (UserPrefs.isLoggedIn(this.activity)) {
            String teacherId = "";
            String mediaId = "";
            Integer questionIdValue = 0;
            int mediaType = 0;
            // Parsing stops at the first missing key and keeps the defaults; a questionIdValue of
            // 0 then becomes "0".
            try {
                teacherId = object.getString("teacherId");
                mediaId = object.getString("mediaId");
                mediaType = Integer.valueOf(object.getInt("mediaType"));
                questionIdValue = object.getInt("questionId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String questionId = "";
            // A question id of -1 is replaced by the stored answer's id only when fromType is 1 or
            // 4; otherwise questionId stays empty.
            if (questionIdValue.intValue() == -1) {
                if ((this.activity.fromType == 1) || (this.activity.fromType == 4)) {
                    Answer answer = ImageRecordStore.getAnswer(this.activity, this.activity.imageId, this.index);
                    if (answer != null) {
                        questionId = answer.questionId;
                    }
                }
            } else {
                questionId = String.valueOf(questionIdValue);
            }
            String studentId = UserPrefs.getUserId(this.activity);

            Intent intent = new Intent(this.activity, InteractionStudyDetailActivity.class);
            intent.putExtra("teacherId", teacherId);
            intent.putExtra("teacherOfferId", mediaId);
            intent.putExtra("studentId", studentId);
            intent.putExtra("question_id", questionId);

            // detailType is 2 only for fromType 3; every other source gets 1.
            int detailType = 1;
            if ((this.activity.fromType != 1) && (this.activity.fromType != 4)) {
                if (this.activity.fromType == 3) {
                    detailType = 2;
                }
            }
            intent.putExtra("type", detailType);
            intent.putExtra("teacherOfferType", String.valueOf(mediaType));
            if (this.activity.imageId != null) {
                intent.putExtra("image_id", this.activity.imageId);
            }
            startActivity(intent);
        } else {
            ViewUtils.startLoginWithSimpleFlag(this.activity, true, -1);
        }
    }

    /**
     * Asks the page to update its media, then has the activity reload the answer at this index
     * with its flag set to true.
     */
    public final void refreshMedia() {
        JSONObject object = new JSONObject();
        try {
            object.put("isFirstLoad", false);
            this.webView.callHandler("updateMedia", null, new MediaUpdateCallback(this));
            this.activity.loadAnswerAt(this.index, true);
        } catch (Throwable throwable) {
            Logger.e("updateMedia", "isFirstLoad false " + throwable.toString());
        }
    }

    public final void pauseMedia() {
        // Does nothing before the view exists.
        if (this.webView != null) {
            MediaPauseCallback mediaPauseCallback = new MediaPauseCallback(this);
            this.webView.callHandler("mediaPause", null, mediaPauseCallback);
        }
    }

    /**
     * Sends the stored user agent, token, cookie and mobile, plus the activity's login flag, to
     * the page as Gson JSON.
     */
    public final void sendUserInfo() {
        QuestionDetailUserInfo userInfo = new QuestionDetailUserInfo();
        String userAgent = UserPrefs.getUserAgent(this.application);
        String token = UserPrefs.getToken(this.application);
        String cookie = UserPrefs.getCookie(this.application);
        String mobile = UserPrefs.getMobile(this.application);
        userInfo.userAgent = userAgent;
        userInfo.token = token;
        userInfo.cookie = cookie;
        userInfo.mobile = mobile;
        userInfo.isMember = activity.isLoggedIn;
        this.webView.callHandler("userInfoReady", new Gson().toJson(userInfo), new UserInfoCallback(this));
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onFailure(Object errorInfo) {
    }

    /**
     * Restores the page's board state after full screen. Missing extras give paused false and time
     * 0.0, and a null intent does nothing.
     */
    public final void cancelFullScreenBoard(Intent intent) {
        if (intent != null) {
            JSONObject object = new JSONObject();
            intent.getStringExtra("board_url");
            String boardId = intent.getStringExtra("board_id");
            boolean paused = intent.getBooleanExtra("paused", false);
            double currentTime = intent.getDoubleExtra("board_current_time", 0.0D);
            try {
                object.put("id", boardId);
                object.put("currentTime", currentTime);
                object.put("paused", paused);
                this.webView.callHandler("cancelFullScreenBoard", object.toString(), null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger.e("cancelFullScreenBoard throwable", throwable.toString());
            }
        }
    }

    public final void closeBoard(String boardId) {
        // A null board id does nothing.
        if (boardId != null) {
            JSONObject object = new JSONObject();

            try {
                object.put("id", boardId);
                this.webView.callHandler("closeBoard", object.toString(), null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger.e("closeBoard throwable", throwable.toString());
            }
        }
    }

    /**
     * canFetchQuestion is cleared before the login check and stays false until allowFetchQuestion
     * sets it again. An empty image id shows a toast and leaves the flag unchanged.
     */
    public final void fetchQuestion() {
        if (this.canFetchQuestion) {
            UserApi userApi = new UserApi(this.activity);
            userApi.setListener(new SendHelpCallback(this));
            if (!TextUtils.isEmpty(activity.imageId)) {
                this.canFetchQuestion = false;
                userApi.checkLogin();
            } else {
                ViewUtils.showToast((Context) activity, "题目不存在。");
            }
        }
    }

    public final void onEvaluateSuccess(EvaluateSuccessEvent event) {
        // Only successful evaluations reach the page, with the media id as the payload.
        if (event.success) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", event.mediaId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = object.toString();
            this.webView.callHandler("evaluateSuccess", json, new EvaluateSuccessCallback(this));
        }
    }
}
