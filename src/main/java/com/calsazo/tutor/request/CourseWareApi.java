/*
 * Builds and sends the course-ware, learn-talk, teacher, exercise and purchase requests, each as a
 * POST whose reply goes to a dedicated handler that calls this object's listener inherited from
 * BaseApi. Every method follows the same order: fill RequestParams, create the handler, wrap it in
 * an XXBHttpResponseHandler bound to context4, then post only if NetworkUtils reports a network.
 * Otherwise the listener gets onFailure and no request is made. Every method except buyExercises
 * attaches the stored token through addCookieHeader just before posting. Those same methods call
 * listener in their offline branch without a null check, so a listener must be set before calling
 * them.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public final class CourseWareApi extends BaseApi {
    /**
     * Holds the same Context given to the BaseApi constructor. Handlers, network checks and posts
     * use this copy, while token lookups read the inherited context.
     */
    Context context4;

    public CourseWareApi(Context context) {
        super(context);
        context4 = context;
    }

    /**
     * 评论列表
     */
    public final void loadCommentList(String course_ware_id, String page,
                                      String count) {
        // The page argument is sent under the key time; no page key is sent.
        RequestParams request = new RequestParams();
        String sessionId = (UserPrefs.getToken(context));
        request.put("course_ware_id", course_ware_id);
        request.put("count", count);
        request.put("time", page);
        CommentListHandler handler = new CommentListHandler(this);
        // Replies reach CommentListHandler only through this wrapper, which is built with
        // context4.
        XXBHttpResponseHandler handlerTip = new XXBHttpResponseHandler(context4, handler);
        if (NetworkUtils.isNetworkAvailable(context4)) {
            // The cookie header is set right before the post so it carries the token just read;
            // when offline it is never added.
            AsyncHttpHelper.addCookieHeader(false, sessionId);
            AsyncHttpHelper.post(context4, false, "https://webapi.tutorapp.example/api/course_ware/comment_list", request, handlerTip);
        } else {
            // Offline, onFailure(null) runs synchronously before this method returns, whereas
            // online results arrive later through the handler.
            listener.onFailure(null);
        }
    }

    /**
     * 评论提交
     */
    public final void submitComment(String course_ware_id, String starsS,
                                    String content) {
        RequestParams request = new RequestParams();
        String sessionId = (UserPrefs.getToken(context));
        request.put("course_ware_id", course_ware_id);
        // starsS is forwarded as the star value unchanged; no range check is made here.
        request.put("star", starsS);
        request.put("content", content);
        CommentSubmitHandler handler = new CommentSubmitHandler(this);
        XXBHttpResponseHandler handlerTip = new XXBHttpResponseHandler(context4, handler);
        if (NetworkUtils.isNetworkAvailable(context4)) {
            AsyncHttpHelper.addCookieHeader(false, sessionId);
            AsyncHttpHelper.post(context4, false, "https://webapi.tutorapp.example/api/course_ware/comment", request, handlerTip);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * 老师互动提醒 - 获取学生端学说详情
     */
    public final void loadLearnTalkDetail(String teacherOfferId, String teacherOfferType, String teacherId, String timestamp,
                                          String type, String dialogType) {
        // All six arguments go out under keys with the same names. LearnTalkDetailHandler succeeds
        // only if the reply contains result.learnMessages.
        RequestParams request = new RequestParams();
        String sessionId = (UserPrefs.getToken(context));
        request.put("teacherOfferId", teacherOfferId);
        request.put("teacherOfferType", teacherOfferType);
        request.put("teacherId", teacherId);
        request.put("timestamp", timestamp);
        request.put("type", type);
        request.put("dialogType", dialogType);
        LearnTalkDetailHandler handler = new LearnTalkDetailHandler(this);
        XXBHttpResponseHandler handlerTip = new XXBHttpResponseHandler(context4, handler);
        if (NetworkUtils.isNetworkAvailable(context4)) {
            AsyncHttpHelper.addCookieHeader(false, sessionId);
            AsyncHttpHelper.post(context4, false, "https://webapi.tutorapp.example/teacher/api/learnTalk/learnTalkStudentDetail", request, handlerTip);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * 老师互动提醒 - 获取学生端学说列表
     */
    public final void loadLearnTalkList(String pageNo) {
        RequestParams request = new RequestParams();
        String sessionId = UserPrefs.getToken(context);
        request.put("pageNo", pageNo);
        // groupByDialogType is fixed at "1"; callers control only pageNo.
        request.put("groupByDialogType", "1");
        LearnTalkListHandler handler = new LearnTalkListHandler(this);
        XXBHttpResponseHandler handlerTip = new XXBHttpResponseHandler(context4, handler);
        if (NetworkUtils.isNetworkAvailable(context4)) {
            AsyncHttpHelper.addCookieHeader(false, sessionId);

            AsyncHttpHelper.post(context4, false, "https://webapi.tutorapp.example/teacher/api/learnTalk/learnTalkStudentList", request, handlerTip);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * 获取老师及其关注信息
     */
    public final void loadFollowedTeachers(String teacherIds) {
        RequestParams request = new RequestParams();
        String sessionId = (UserPrefs.getToken(context));
        request.put("teacherIds", teacherIds);
        // TeacherDetailHandler accepts the reply only when data is present and success equals the
        // string "true".
        TeacherDetailHandler handler = new TeacherDetailHandler(this);
        XXBHttpResponseHandler handlerTip = new XXBHttpResponseHandler(context4, handler);
        if (NetworkUtils.isNetworkAvailable(context4)) {
            AsyncHttpHelper.addCookieHeader(false, sessionId);
            AsyncHttpHelper.post(context4, false, "https://webapi.tutorapp.example/teacher/api/student/queryTeacherWithFollow", request, handlerTip);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * 老师互动提醒 - 更新学生端学说
     */
    public final void updateLearnTalk(String teacherOfferId, String teacherOfferType, String teacherId) {
        RequestParams request = new RequestParams();
        String sessionId = UserPrefs.getToken(context);
        request.put("teacherOfferId", teacherOfferId);
        request.put("teacherOfferType", teacherOfferType);
        request.put("teacherId", teacherId);
        // This local named listener shadows the inherited field, so the offline branch has to
        // write this.listener to reach the callback.
        LearnTalkUpdateHandler listener = new LearnTalkUpdateHandler(this);
        XXBHttpResponseHandler listenerTip = new XXBHttpResponseHandler(context4, listener);
        if (NetworkUtils.isNetworkAvailable(context4)) {
            AsyncHttpHelper.addCookieHeader(false, sessionId);
            AsyncHttpHelper.post(context4, false, "https://webapi.tutorapp.example/teacher/api/learnTalk/learnTalkStudentUpdate", request, listenerTip);
        } else {
            this.listener.onFailure(null);
        }
    }

    /**
     * 获取作业列表
     *
     * @param teacherId 老师Id
     */
    public final void loadExercises(String teacherId, int pageNo) {
        RequestParams request = new RequestParams();
        String sessionId = UserPrefs.getToken(context);
        request.put("teacher_id", teacherId);
        // pageNo goes out as a string and is also passed to ExerciseListHandler together with the
        // reply.
        request.put("pageNo", String.valueOf(pageNo));
        ExerciseListHandler listener = new ExerciseListHandler(this, pageNo);
        XXBHttpResponseHandler listenerTip = new XXBHttpResponseHandler(context4, listener);
        if (NetworkUtils.isNetworkAvailable(context4)) {
            AsyncHttpHelper.addCookieHeader(false, sessionId);
            AsyncHttpHelper.post(context4, false, "https://webapi.tutorapp.example/api/exercises/list", request, listenerTip);
        } else {
            this.listener.onFailure(null);
        }
    }

    /**
     * 根据SetId获取视频列表
     *
     * @param id SetId
     */
    public final void loadAudioSet(String id) {
        RequestParams request = new RequestParams();
        String sessionId = UserPrefs.getToken(context);
        request.put("id", id);
        // The dialog is created before the network check but shown only just before the post, so
        // the offline branch never displays it. AudioSetHandler is given the dialog.
        LoadingDialog loadingDialog = new LoadingDialog(context4);
        AudioSetHandler listener = new AudioSetHandler(this, loadingDialog);
        XXBHttpResponseHandler listenerTip = new XXBHttpResponseHandler(context4, listener);
        if (NetworkUtils.isNetworkAvailable(context4)) {
            loadingDialog.show();
            AsyncHttpHelper.addCookieHeader(false, sessionId);
            AsyncHttpHelper.post(context4, false, "https://webapi.tutorapp.example/teacher/api/student/listAudioBySetId", request, listenerTip);
        } else {
            this.listener.onFailure(null);
        }
    }

    /**
     * Unlike the other methods, this purchase request uses a fresh AsyncHttpClient on ports 80 and
     * 443 with a null context instead of AsyncHttpHelper.post. It sends no cookie header and
     * passes its parameters through addCommonParams with true. The wrapper is built only in the
     * online branch. Offline, it calls showLoadingToast and reports a fixed network-error text,
     * but only when a listener is set.
     */
    public final void buyExercises(String exercisesId) {
        RequestParams request = new RequestParams();
        request.put("exercisesId", exercisesId);
        BuyExercisesHandler listener = new BuyExercisesHandler(this);
        if (NetworkUtils.isNetworkAvailable(context4)) {
            XXBHttpResponseHandler listenerTip = new XXBHttpResponseHandler(context4, listener);
            new AsyncHttpClient(false, 80, 443).post(null, "https://pay.tutorapp.example/payment/api/buyExercises", AsyncHttpHelper.addCommonParams(request, true),
                    listenerTip);
        } else {
            showLoadingToast();
            if (this.listener != null)
                this.listener.onFailure("网络连接错误");
        }
    }
}
