package com.calsazo.tutor.request;

import android.content.Context;
import android.text.TextUtils;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.AddSpecialShareCountMode;
import com.calsazo.tutor.model.DynamicMode;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.model.RecommendSpecialListMode;
import com.calsazo.tutor.model.SimpleResp;
import com.calsazo.tutor.model.StudentSendMessageWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 动态相关API网络请求: the learning circle's dynamics (lists, a teacher's dynamics, one dynamic with
 * its messages, votes, publishing) and the recommended special topics (list, praise, shares).
 * mode is the dynamics list asked for (the list type sent with loadDynamics and requestList).
 */
public final class DynamicApi extends BaseApi {
    static final String HOST = "https://webapi.tutorapp.example";

    private final int mode;
    private RankListItem rankItem;
    private String friendId;
    private String specialId;

    public DynamicApi(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    private void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, HOST + path, params, responseHandler);
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }

    /** The ranked student whose dynamics loadDynamics shows. */
    public final void setRankItem(RankListItem rankItem) {
        this.rankItem = rankItem;
    }

    /** The friend whose dynamics loadDynamics shows. */
    public final void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /** The special topic this request is about. */
    public final void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    /**
     * A page of dynamics of list type (the circle's lists, a student's, a friend's), after the
     * cursor keyword, optionally for one knowledge point (-1 none). Result: DynamicMode.
     */
    public final void loadDynamics(int type, String pageSize, String keyword, String userId, int knowledgeId) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(type));
        params.put("count", pageSize);
        params.put("keyword", keyword);
        if (TextUtils.isEmpty(userId) && rankItem != null) {
            userId = rankItem.user_id;
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(friendId)) {
            params.put("friend_id", friendId);
        }
        if (knowledgeId >= 0) {
            params.put("knowledge_id", String.valueOf(knowledgeId));
        }
        post("/api/trend/list", params, new ModelResponseHandler<DynamicMode>(this, DynamicMode.class));
    }

    /**
     * The first page of this request's list type. Result: DynamicMode.
     */
    public final void requestList() {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(mode));
        post("/api/trend/list", params, new ModelResponseHandler<DynamicMode>(this, DynamicMode.class));
    }

    /**
     * Readies the user's dynamics on the server before the first list is loaded. Result: SimpleResp.
     */
    public final void requestInitialData() {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(mode));
        post("/api/trend/initData", params, new ModelResponseHandler<SimpleResp>(this, SimpleResp.class));
    }

    /**
     * pageSize dynamics of a teacher after lastId (empty for the newest). Result: DynamicMode.
     */
    public final void loadTeacherDynamics(int pageSize, String teacherId, String lastId) {
        RequestParams params = new RequestParams();
        params.put("count", String.valueOf(pageSize));
        params.put("teacher_id", teacherId);
        if (!TextUtils.isEmpty(lastId)) {
            params.put("last_id", lastId);
        }
        post("/api/trend/teacherList", params, new ModelResponseHandler<DynamicMode>(this, DynamicMode.class));
    }

    /**
     * One dynamic, as a DynamicMode holding it alone.
     */
    public final void fetchDynamic(String dynamicId, String userId) {
        RequestParams params = new RequestParams();
        params.put("trend_id", dynamicId);
        params.put("user_id", userId);
        post("/api/trend/detail", params, new ModelResponseHandler<DynamicMode>(this, DynamicMode.class));
    }

    /**
     * The messages on a dynamic after lastMessageId ("0" for the newest). Result: the list,
     * DynamicTeacherMessageArrMo.Result.
     */
    public final void fetchMessages(String dynamicId, String userId, String lastMessageId) {
        RequestParams params = new RequestParams();
        params.put("trend_id", dynamicId);
        params.put("user_id", userId);
        params.put("last_id", lastMessageId);
        post("/api/trend/messageList", params, new DynamicMessagesHandler(this));
    }

    /**
     * Leaves a message on a dynamic, or a reply to message parentId (null for none). Result: the
     * marker "AddSuccess", or "AddFail".
     */
    public final void sendMessage(String dynamicId, String userId, Long parentId, String content) {
        RequestParams params = new RequestParams();
        params.put("trend_id", dynamicId);
        params.put("user_id", userId);
        if (parentId != null) {
            params.put("parent_id", String.valueOf(parentId));
        }
        params.put("content", content);
        post("/api/trend/addMessage", params, new MarkerResponseHandler(this, "AddSuccess", "AddFail"));
    }

    /**
     * Result: the marker "RemoveSuccess", or "RemoveFail".
     */
    public final void deleteMessage(String messageId, String userId) {
        RequestParams params = new RequestParams();
        params.put("message_id", messageId);
        params.put("user_id", userId);
        post("/api/trend/deleteMessage", params, new MarkerResponseHandler(this, "RemoveSuccess", "RemoveFail"));
    }

    /**
     * Deletes one of the user's dynamics. Result: the marker "RemoveDynamicSuccess", or
     * "RemoveDynamicFail".
     */
    public final void deleteDynamic(String dynamicId) {
        RequestParams params = new RequestParams();
        params.put("trend_id", dynamicId);
        post("/api/trend/delete", params, new MarkerResponseHandler(this, "RemoveDynamicSuccess", "RemoveDynamicFail"));
    }

    /** Result: SimpleResp. */
    public final void upVote(String dynamicId, String userId) {
        RequestParams params = new RequestParams();
        params.put("trend_id", dynamicId);
        params.put("user_id", userId);
        post("/api/trend/upVote", params, new ModelResponseHandler<SimpleResp>(this, SimpleResp.class));
    }

    /** Result: SimpleResp. */
    public final void cancelUpVote(String dynamicId, String userId) {
        RequestParams params = new RequestParams();
        params.put("trend_id", dynamicId);
        params.put("user_id", userId);
        post("/api/trend/cancelUpVote", params, new ModelResponseHandler<SimpleResp>(this, SimpleResp.class));
    }

    /**
     * Shares an item (of type itemType: an exercise set, an audio, a friend …) to the circle with a
     * comment. Result: SimpleResp; a refusal hands on the server's msg.
     */
    public final void publish(String itemType, String itemId, String content) {
        RequestParams params = new RequestParams();
        params.put("type", itemType);
        params.put("item_id", itemId);
        params.put("content", content);
        post("/api/trend/publish", params, new ModelResponseHandler<SimpleResp>(this, SimpleResp.class));
    }

    /**
     * Shares a photographed question to the circle. Result: SimpleResp.
     */
    public final void request(String questionId, String imageId, String content) {
        RequestParams params = new RequestParams();
        params.put("question_id", questionId);
        params.put("image_id", imageId);
        params.put("content", content);
        post("/api/trend/publishQuestion", params, new ModelResponseHandler<SimpleResp>(this, SimpleResp.class));
    }

    /**
     * Places an order of price gold for app appId through channel. Result: SimpleResp.
     */
    public final void pay(String price, String appId, String channel) {
        RequestParams params = new RequestParams();
        params.put("price", price);
        params.put("app_id", appId);
        params.put("channel", channel);
        post("/api/trend/pay", params, new ModelResponseHandler<SimpleResp>(this, SimpleResp.class));
    }

    /**
     * A page of the special topics recommended for a grade, subject and chapter (-1 for all).
     * Result: RecommendSpecialListMode.
     */
    public final void loadRecommendList(String pageNo, String size, int gradeId, int subjectId, int chapterId) {
        RequestParams params = new RequestParams();
        params.put("page_no", pageNo);
        params.put("count", size);
        params.put("edu_grade_id", String.valueOf(gradeId));
        params.put("subject_id", String.valueOf(subjectId));
        params.put("chapter_id", String.valueOf(chapterId));
        post("/api/recommend/getSpecialList", params,
                new ModelResponseHandler<RecommendSpecialListMode>(this, RecommendSpecialListMode.class));
    }

    /**
     * Praises ("1") or takes back the praise ("0") of a special topic. Result: StudentSendMessageWhole.
     */
    public final void praise(String specialId, String type) {
        this.specialId = specialId;
        RequestParams params = new RequestParams();
        params.put("special_id", specialId);
        params.put("type", type);
        post("/api/special/praise", params,
                new ModelResponseHandler<StudentSendMessageWhole>(this, StudentSendMessageWhole.class));
    }

    /**
     * Counts one share of a special topic. Result: AddSpecialShareCountMode.
     */
    public final void addShareCount(String specialId) {
        this.specialId = specialId;
        RequestParams params = new RequestParams();
        params.put("special_id", specialId);
        post("/api/special/addShareCount", params,
                new ModelResponseHandler<AddSpecialShareCountMode>(this, AddSpecialShareCountMode.class));
    }
}
