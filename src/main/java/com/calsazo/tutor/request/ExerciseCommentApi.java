/*
 * Sends two exercise-comment requests: loading a page of student comments and changing a comment.
 * Each reply goes through a handler that reports to the inherited listener. Each method builds
 * RequestParams, wraps its handler in an XXBHttpResponseHandler and posts only when NetworkUtils
 * reports a network. Offline, it calls showLoadingToast and then, if a listener is set,
 * onFailure(null). Neither request adds the cookie header that CourseWareApi and SubjectApi
 * attach.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public final class ExerciseCommentApi extends BaseApi {

    public ExerciseCommentApi(Context context) {
        super(context);
    }

    /**
     * 获取评论列表
     *
     * @param exercisesId 作业Id
     * @param type        类型
     * @param pageNo      第几页
     */
    public final void loadStudentComments(String exercisesId, int type, int pageNo) {
        RequestParams requestparams = new RequestParams();
        requestparams.put("exercisesId", exercisesId);
        requestparams.put("type", type);
        requestparams.put("pageNo", pageNo);
        // Page size is fixed at 10 per request; only type and pageNo vary between calls.
        requestparams.put("count", 10);
        // Type 4 is the only type that adds the current user's id, read from UserPrefs; for any
        // other type no userId is sent.
        if (type == 4) {
            requestparams.put("userId", UserPrefs.getUserId(context));
        }
        ExerciseCommentHandler commentHandler = new ExerciseCommentHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, commentHandler);
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/exercises/getStudentExercisesComments", requestparams, responseHandler);
        else {
            showLoadingToast();
            if (this.listener != null) {
                this.listener.onFailure(null);
            }
        }
    }

    /**
     * 修改评语
     *
     * @param exercise_id 作业Id
     * @param comment     作业评语
     */
    public final void modifyComment(String exercise_id, String comment) {
        RequestParams requestparams = new RequestParams();
        requestparams.put("exercises_id", exercise_id);
        requestparams.put("comment", comment);
        // ModifyCommentHandler reports a fixed success text on status 0 and the server msg on
        // status -1.
        ModifyCommentHandler modifyHandler = new ModifyCommentHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, modifyHandler);
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/exercises/modifyComment", requestparams, responseHandler);
        else {
            showLoadingToast();
            if (this.listener != null) {
                this.listener.onFailure(null);
            }
        }
    }
}
