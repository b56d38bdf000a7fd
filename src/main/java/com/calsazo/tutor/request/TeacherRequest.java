package com.calsazo.tutor.request;

import android.content.Context;
import android.text.TextUtils;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.MessageAddFailedModel;
import com.calsazo.tutor.model.MessageAddModel;
import com.calsazo.tutor.model.MessageListFristPage;
import com.calsazo.tutor.model.MessageListNextPage;
import com.calsazo.tutor.model.MessageReplyListFristPage;
import com.calsazo.tutor.model.MessageReplyListNextPage;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import java.util.LinkedList;

/**
 * 老师相关API网络请求: teacher lists (by filter, question, follower, nearby, search, ranking),
 * following, lesson requests, a teacher's photos and message board, and exercise-book details.
 * Results reach the listener as the models the handlers parse.
 */
public final class TeacherRequest extends BaseApi {
    static final String HOST = "https://webapi.tutor-app.example";

    /** Teachers per page. */
    static final int PAGE_SIZE = 20;

    public TeacherRequest(Context context) {
        super(context);
    }

    /**
     * Parses a teacher list reply. isUpdate and type travel with the model to the listener; status 0
     * gives onSuccess, anything else (or a body that is not a list reply) onFailure.
     */
    static void handleTeacherListResponse(TeacherRequest owner, byte[] responseBody, boolean isUpdate, int type) {
        if (owner.listener == null) {
            return;
        }
        String json = responseBody == null ? "" : new String(responseBody);
        TeacherListModel model = null;
        try {
            model = new Gson().fromJson(json, TeacherListModel.class);
        } catch (JsonSyntaxException e) {
            model = null;
        }
        if (model == null) {
            model = new TeacherListModel();
            model.status = -1;
        }
        model.isUpdate = isUpdate;
        model.type = type;
        if (model.status == 0) {
            owner.listener.onSuccess(model);
        } else {
            owner.listener.onFailure(model);
        }
    }

    private void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, HOST + path, params, responseHandler);
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }

    private void postTeacherList(String path, RequestParams params, boolean isUpdate) {
        post(path, params, new TeacherListHandler(this, isUpdate));
    }

    /**
     * Teachers for a subject and grade, in the chosen order, one page at a time.
     */
    public final void requestTeachers(boolean isUpdate, String subjectId, String gradeId, String sortType, int page) {
        RequestParams params = new RequestParams();
        params.put("subjectId", subjectId);
        params.put("gradeId", gradeId);
        params.put("sortType", sortType);
        params.put("pageNo", String.valueOf(page));
        params.put("count", String.valueOf(PAGE_SIZE));
        postTeacherList("/teacher/api/student/teacherList", params, isUpdate);
    }

    /**
     * The teachers a student follows.
     */
    public final void requestTeachers(boolean isUpdate, int page, String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        params.put("pageNo", String.valueOf(page));
        params.put("count", String.valueOf(PAGE_SIZE));
        postTeacherList("/teacher/api/student/followedTeachers", params, isUpdate);
    }

    /**
     * Teachers who can answer the photographed question questionId.
     */
    public final void getProblemTeachers(boolean isUpdate, String questionId, int page) {
        RequestParams params = new RequestParams();
        params.put("questionId", questionId);
        params.put("pageNo", String.valueOf(page));
        params.put("count", String.valueOf(PAGE_SIZE));
        postTeacherList("/teacher/api/student/questionTeachers", params, isUpdate);
    }

    /**
     * The teachers the user follows.
     */
    public final void loadMyTeachers(boolean isUpdate, int page) {
        RequestParams params = new RequestParams();
        params.put("pageNo", String.valueOf(page));
        params.put("count", String.valueOf(PAGE_SIZE));
        postTeacherList("/teacher/api/student/myTeachers", params, isUpdate);
    }

    /**
     * Teachers near a place, farther than minDistance (the last one shown), nearest first.
     * nearbyOnly keeps to the teachers close by.
     */
    public final void loadNearbyTeachers(boolean isUpdate, double latitude, double longitude, double minDistance,
            boolean nearbyOnly) {
        RequestParams params = new RequestParams();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("minDistance", String.valueOf(minDistance));
        params.put("nearbyOnly", nearbyOnly ? "1" : "0");
        params.put("count", String.valueOf(PAGE_SIZE));
        postTeacherList("/teacher/api/student/nearbyTeachers", params, isUpdate);
    }

    public final void searchTeachers(boolean isUpdate, String keyword, int page) {
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        params.put("pageNo", String.valueOf(page));
        params.put("count", String.valueOf(PAGE_SIZE));
        postTeacherList("/teacher/api/student/searchTeachers", params, isUpdate);
    }

    /**
     * The teacher ranking after the teacher rid (0 for the top).
     */
    public final void loadTeacherRanking(boolean isUpdate, int rid) {
        RequestParams params = new RequestParams();
        params.put("rid", String.valueOf(rid));
        params.put("count", String.valueOf(PAGE_SIZE));
        post("/teacher/api/student/teacherRanking", params, new RecommendTeachersHandler(this, isUpdate));
    }

    /**
     * Recommended teachers for a subject and grade.
     */
    public final void requestRecommendList(boolean isUpdate, String subjectId, String gradeId, String sortType, int page) {
        RequestParams params = new RequestParams();
        params.put("subjectId", subjectId);
        params.put("gradeId", gradeId);
        params.put("sortType", sortType);
        params.put("pageNo", String.valueOf(page));
        params.put("count", String.valueOf(PAGE_SIZE));
        post("/teacher/api/student/recommendTeachers", params, new RecommendTeachersHandler(this, isUpdate));
    }

    /**
     * The grades the teacher filters offer; TeacherGradeHandler keeps them.
     */
    public final void requestGradeList() {
        post("/teacher/api/student/gradeList", new RequestParams(), new TeacherGradeHandler(this));
    }

    public final void loadTeacherImages(String teacherId) {
        RequestParams params = new RequestParams();
        params.put("teacherId", teacherId);
        post("/teacher/api/student/teacherImages", params, new TeacherImagesHandler(this));
    }

    /**
     * Follows (type 1) or unfollows (type 0) a teacher.
     */
    public final void requestFollow(String teacherId, int type) {
        RequestParams params = new RequestParams();
        params.put("teacherId", teacherId);
        params.put("type", String.valueOf(type));
        post("/teacher/api/follow/followTeacher", params, new FollowHandler(this, type));
    }

    public final void batchFollow(LinkedList<String> teacherIds) {
        RequestParams params = new RequestParams();
        params.put("teacherIds", TextUtils.join(",", teacherIds));
        post("/teacher/api/follow/batchFollow", params, new TeacherBatchFollowHandler(this));
    }

    /**
     * Asks a teacher for a lesson in a subject and grade.
     */
    public final void requestLesson(String subjectId, String gradeId, String teacherId) {
        RequestParams params = new RequestParams();
        params.put("subjectId", subjectId);
        params.put("gradeId", gradeId);
        params.put("teacherId", teacherId);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
        }
        post("/teacher/api/student/requestLesson", params, new RequestTeacherHandler(this, loadingDialog));
    }

    /**
     * Asks every teacher of a subject; the reply tells how many were asked.
     */
    public final void askBySubject(String subjectId) {
        RequestParams params = new RequestParams();
        params.put("subjectId", subjectId);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
        }
        post("/teacher/api/student/askBySubject", params, new RequestTeacherCountHandler(this, loadingDialog));
    }

    public final void loadExerciseBookDetail(String exercisesId) {
        RequestParams params = new RequestParams();
        params.put("exercises_id", exercisesId);
        post("/teacher/api/student/exercisesDetail", params, new ExerciseBookDetailHandler(this));
    }

    /**
     * The first page of a teacher's message board (MessageListFristPage). isLoadMore is true when
     * the list already shows messages, so no loading dialog is shown.
     */
    public final void loadTeacherMessages(String teacherId, boolean isLoadMore) {
        RequestParams params = new RequestParams();
        params.put("teacherId", teacherId);
        post("/teacher/api/message/list", params, messageHandler(MessageListFristPage.class, isLoadMore));
    }

    /**
     * The messages before version (MessageListNextPage).
     */
    public final void loadMoreTeacherMessages(String teacherId, String version) {
        RequestParams params = new RequestParams();
        params.put("teacherId", teacherId);
        params.put("version", version);
        post("/teacher/api/message/list", params, messageHandler(MessageListNextPage.class, true));
    }

    /**
     * The first page of the replies to a message (MessageReplyListFristPage).
     */
    public final void loadMessageReplies(String teacherId, String messageId, boolean isLoadMore) {
        RequestParams params = new RequestParams();
        params.put("teacherId", teacherId);
        params.put("messageId", messageId);
        post("/teacher/api/message/replyList", params, messageHandler(MessageReplyListFristPage.class, isLoadMore));
    }

    public final void loadMoreMessageReplies(String teacherId, String messageId, String version) {
        RequestParams params = new RequestParams();
        params.put("teacherId", teacherId);
        params.put("messageId", messageId);
        params.put("version", version);
        post("/teacher/api/message/replyList", params, messageHandler(MessageReplyListNextPage.class, true));
    }

    private <T> ModelResponseHandler<T> messageHandler(Class<T> modelClass, boolean quiet) {
        LoadingDialog loadingDialog = null;
        if (!quiet) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
        return new ModelResponseHandler<T>(this, modelClass, null, loadingDialog);
    }

    /**
     * The newest messages of a teacher's board (TeacherMessageModel).
     */
    public final void loadLatestMessages(String teacherId) {
        RequestParams params = new RequestParams();
        params.put("teacherId", teacherId);
        post("/teacher/api/message/latest", params, new TeacherMessageHandler(this));
    }

    /**
     * Leaves a message on a teacher's board, or a reply to message parentId. A failure hands on a
     * MessageAddFailedModel.
     */
    public final void addMessage(String teacherId, String content, String parentId) {
        RequestParams params = new RequestParams();
        params.put("teacherId", teacherId);
        params.put("content", content);
        if (!TextUtils.isEmpty(parentId)) {
            params.put("parentId", parentId);
        }
        post("/teacher/api/message/add", params,
                new ModelResponseHandler<MessageAddModel>(this, MessageAddModel.class, new MessageAddFailedModel(), null));
    }

    public final void deleteMessage(String messageId) {
        RequestParams params = new RequestParams();
        params.put("messageId", messageId);
        post("/teacher/api/message/delete", params, new MessageRemoveHandler(this, messageId));
    }
}
