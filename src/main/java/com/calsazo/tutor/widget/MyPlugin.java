/*
 * A Cordova plugin that takes action names sent from web page script and passes their data to
 * native screens. Most actions act only when the current activity is a ResultActivity and call one
 * of its methods. Otherwise they still return true, with no success or error callback. setTitle,
 * getUserData and beginInvite go to StoreActivity instead. Each handled action returns true, and
 * the rest end with an "Invalid action" error and false.
 */
package com.calsazo.tutor.widget;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.tutor.MyAskListActivity;
import com.calsazo.tutor.ResultActivity;
import com.calsazo.tutor.StoreActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.WhiteBoardLauncher;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MyPlugin extends CordovaPlugin {

    /**
     * These strings must match, exactly and by case, the action names the page script passes to
     * the plugin.
     */
    public static final String ACTION_TITLE = "setTitle";
    public static final String ACTION_DATA = "getUserData";
    public static final String ACTION_INVITE = "beginInvite";
    public static final String ACTION_WEBVIEW_LOG = "logJS";

    public static final String Action_SHOW_RESULT = "showResult";
    public static final String ACTION_SHOW_QUESTION = "showQuestion";
    public static final String ACTION_CACHE_INDEX = "cacheIndex";
    public static final String ACTION_PIC = "viewPic";
    public static final String ACTION_HELP = "helps";
    public static final String ACTION_PAY_AUDIO = "payAudio";
    public static final String ACTION_EVALUATE = "evaluate";
    public static final String ACTION_RESULT_TITLE = "resultTitle";
    public static final String ACTION_INTERACTIVE = "interactive";
    public static final String ACTION_SHOW_TEACHER = "showTeacher";
    public static final String ACTION_DATA_RESULT = "getUserInfo";
    public static final String ACTION_SHOW_DISCUS = "showDiscuss";
    public static final String ACTION_REQ_COURSE_FAIL = "requestCourseFail";
    public static final String ACTION_REQUEST_TEACHERS = "requestTeachers";
    public static final String ACTION_PAY_EXERCISE = "payExercise";
    public static final String ACTION_PLAY_AUDIO = "playAudio";
    public static final String ACTION_RETRY_LINK = "reTryLink";
    public static final String ACTION_FULL_SCREEN_PLAY = "fullScreenBoard";
    public static final String ACTION_POST_MEDIAS = "postMedias";
    public static final String ACTION_SHOW_LOADING = "showLoading";
    public static final String ACTION_PLAY_NO_VIDEO = "playNoVideo";
    public static final String ACTION_PAY_BOARD = "payBoard";
    public static final String ACTION_UPDATE_COURSE = "updateCourse";

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {

        // Read once; only getUserData and beginInvite check it.
        StoreActivity act = StoreActivity.getInstance();

        if (data == null) {
            Logger.e("myPlugin", "action : " + action);
        } else {
            Logger.e("myPlugin", "action : " + action + " data : " + data);
        }

        // Matches but does nothing, so it passes both chains and ends in the error callback.
        if (Action_SHOW_RESULT.equals(action)) {
            // 不在此处理，返回错误
        } else if (ACTION_POST_MEDIAS.equals(action)) {
            Activity a = cordova.getActivity();
            // Same pattern as below: outside a ResultActivity the call returns true without
            // success or error, so the page's callback never fires.
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.onSelectTeacherData(data);
                callbackContext.success();
            }
            return true;
        } else if (ACTION_FULL_SCREEN_PLAY.equals(action)) {
            // 全屏播放白板
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                try {
                    Logger.e("zt", "data----" + data);
                    // Expects data as [topic, url, size, isAudio]; size goes through toString, so
                    // a JSON number or a numeric string both parse. A JSONException is printed,
                    // and success is still sent.
                    String topic = (String) data.get(0);
                    String url = (String) data.get(1);
                    double size = Double.valueOf(data.get(2).toString());
                    boolean isAudio = (Boolean) data.get(3);
                    WhiteBoardLauncher.playVideo(ra.activeActivity, url, topic, isAudio, size, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success();
            }
            return true;
        } else if (ACTION_PAY_BOARD.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.payMedia(data);
                callbackContext.success();
            }
            return true;
        } else if (ACTION_PLAY_NO_VIDEO.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                // The data goes to a static ResultActivity method; the activity is checked only to
                // gate the call.
                ResultActivity.parseDownloads(data);
                callbackContext.success();
            }
            return true;
        } else if (ACTION_SHOW_LOADING.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                Logger.e("ACTION_SHOW_LOADING", "start");
                // Unlike most branches, success carries a payload, the result page's initial data;
                // showQuestion and getUserInfo do the same with their own data.
                callbackContext.success(ra.getInitialResult());
                Logger.e("ACTION_SHOW_LOADING", "finish");
            }
            return true;

        } else if (ACTION_SHOW_QUESTION.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                Logger.e("showQuestion", "show_result_start");
                callbackContext.success(ra.loadResult());
                Logger.e("showQuestion", "show_result_finish");
            }
            return true;

        } else if (ACTION_CACHE_INDEX.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.onStepChanged(data);
                callbackContext.success();
            }
            return true;

        } else if (ACTION_PIC.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.showOriginalImage();
                callbackContext.success();
            }
            return true;
        } else if (ACTION_HELP.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.requestProblemDetail();
                callbackContext.success();
            }
            return true;
        } else if (ACTION_PAY_AUDIO.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.payAudio(data);
                callbackContext.success();
            }
            return true;
        } else if (ACTION_EVALUATE.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.evaluateAudio(data);
                callbackContext.success();
            }
            return true;
        }
        if (ACTION_TITLE.equals(action)) {
            try {
                // Any exception from the title update is printed, and the action still returns
                // true with no callback on failure.
                StoreActivity.callFromJs(data);
                callbackContext.success();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (ACTION_DATA.equals(action)) {
            // Uses a static builder but answers only while a store page instance exists; otherwise
            // it returns true with no callback.
            if (act != null) {
                callbackContext.success(StoreActivity.buildUserInfoJson());
            }
            return true;
        } else if (ACTION_INVITE.equals(action)) {
            if (act != null) {
                // Returns true only when a store page exists; without one it falls through to the
                // error callback.
                act.runRefresh();
                callbackContext.success();
                return true;
            }
        } else if (ACTION_RETRY_LINK.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.refreshImage();
                callbackContext.success();
            }
            return true;

        } else if (ACTION_SHOW_DISCUS.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                Intent intent = new Intent(ra, MyAskListActivity.class);
                ra.startActivity(intent);
                callbackContext.success();
            }
            return true;
        } else if (ACTION_RESULT_TITLE.equals(action)) {
            try {
                Activity a = cordova.getActivity();
                if (a instanceof ResultActivity) {
                    ResultActivity ra = (ResultActivity) a;
                    // selectStep may throw JSONException, which is printed; no callback is sent
                    // then.
                    ra.selectStep(data);
                    callbackContext.success();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (ACTION_PLAY_AUDIO.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                // Only records a play event with the two analytics services; nothing is returned
                // to the page.
                MobclickAgent.onEvent(ra, "Sub_PlayAudio");
                TCAgent.onEvent(ra, "Sub_PlayAudio");
            }
            return true;
        } else if (ACTION_UPDATE_COURSE.equals(action)) {
            // 不在此处理，返回错误
        } else if (ACTION_INTERACTIVE.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                // This branch and the next few hand the data to the result page without any
                // callback.
                ra.checkAnswer(data);
            }
            return true;
        } else if (ACTION_SHOW_TEACHER.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                // A logged-out user is sent to the login screen.
                if (UserPrefs.isLoggedIn(ra)) {
                    try {
                        data.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ViewUtils.startLoginWithSimpleFlag(ra, true, -1);
                }
            }
            return true;
        } else if (ACTION_DATA_RESULT.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                callbackContext.success(ra.getUserInfo());
            }
            return true;
        } else if (ACTION_REQ_COURSE_FAIL.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.onAuthError(data);
            }
            return true;
        } else if (ACTION_REQUEST_TEACHERS.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.onTeacherList(data);
            }
            return true;
        } else if (ACTION_PAY_EXERCISE.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                ResultActivity ra = (ResultActivity) a;
                ra.payExercise();
            }
            return true;
        } else if (ACTION_WEBVIEW_LOG.equals(action)) {
            Activity a = cordova.getActivity();
            if (a instanceof ResultActivity) {
                // Script log data goes to a static ResultActivity method while a result page is in
                // front.
                ResultActivity.logPair(data);
            }
            return true;
        }
        // Unknown actions, updateCourse and beginInvite without a store page end here with an
        // "Invalid action" error and false.
        callbackContext.error("Invalid action");
        return false;
    }

}
