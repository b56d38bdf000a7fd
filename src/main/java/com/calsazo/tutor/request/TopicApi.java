/*
 * Builds form requests for the topic, reply, upload, grade and knowledge endpoints and sends them
 * through AsyncHttpHelper. Each public request method fills a RequestParams and creates a handler
 * that holds this api, usually wrapped in an XXBHttpResponseHandler, then posts. The handlers
 * later read the inherited context and listener fields. Most methods check
 * NetworkUtils.isNetworkAvailable first; when it fails they call showLoadingToast, and some also
 * report listener.onFailure(null). Calls that need the session cookie pass it to the static
 * AsyncHttpHelper.addCookieHeader before posting.
 */
package com.calsazo.tutor.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.Post;
import com.calsazo.tutor.model.PraiseRequest;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class TopicApi extends BaseApi {


    /**
     * Public, static and not final; TopicListResponseHandler uses it as the tag for its "get list
     * failed" logs.
     */
    public static String TAG = TopicApi.class.getName();
    /**
     * TopicListResponseHandler reads this for listType 1. When it is true, author fields come from
     * the context's FriendDetailModel, so the context must then be a FriendDetailNewActivity,
     * because the handler casts it.
     */
    boolean friendDetail = false;

    public TopicApi(Context context, boolean friendDetail) {
        super(context);
        this.friendDetail = friendDetail;

    }

    /**
     * Leaves friendDetail false, so listType 1 results take author data from the logged-in user in
     * UserPrefs.
     */
    public TopicApi(Context context) {
        super(context);
    }

    // listType: 0 全部话题，1/4 我或他人的帖子，2 我的回复，3 我的赞
    public final void loadTopicList(String tagId, final boolean refresh, long time, final int listType, final int status, final int topicStatus, int pageno, boolean isMyDetail, String userId) {
        // topicStatus chooses which parameters are sent and listType chooses the endpoint. tagId,
        // time, pageno and userId are only sent in some branches.
        RequestParams params = new RequestParams();
        String cookie = UserPrefs.getCookie(context);

        params.put("count", "10");

        // topicStatus 1 pages by number with no filters, and 2 and 3 can add tag and author
        // filters. Any other value sends only count and token.
        if (topicStatus == 1) {
            params.put("page", pageno);
            params.put("type", "2");
            params.put("order_type", "2");
        } else if (topicStatus == 2) {
            // Only the all-topics list (listType 0) is filtered by tag. Here it orders with type
            // 1, where topicStatus 3 uses order type 5.
            if (listType == 0) {
                params.put("tag_id", tagId);
                params.put("order_type", "1");
            }
            params.put("type", "2");
            params.put("page", pageno);
            // author_id is sent only when the list is not the caller's own; otherwise userId is
            // ignored.
            if (isMyDetail == false) {
                params.put("author_id", userId);
            }


            // After the first page the time value replaces the page number. For example,
            // topicStatus 2, pageno 3 and time t send type 2, time t and order_type 1, with no
            // page.
            if (pageno != 1) {
                params.remove("page");
                params.put("time", time);
                params.put("order_type", "1");
            }

            Logger.e("params", params.toString());

        } else if (topicStatus == 3) {
            if (listType == 0) {
                params.put("tag_id", tagId);
                params.put("order_type", "5");
            }
            params.put("type", "2");
            params.put("page", pageno);
            if (isMyDetail == false) {
                params.put("author_id", userId);

                // For topicStatus 3 the switch from page to time happens only when isMyDetail is
                // false. The caller's own list keeps sending page numbers for every page.
                if (pageno != 1) {
                    params.remove("page");
                    params.put("time", time);

                }
            }
        }
        // The token is added after the branches, so it is sent for every topicStatus, including
        // unknown ones.
        params.put("token", UserPrefs.getToken(context));

        // The handler's status only chooses which cached rows a refresh deletes. The status stored
        // on each new row is derived again from listType and topicStatus.
        TopicListResponseHandler responseListener = new TopicListResponseHandler(this, refresh, status, listType, topicStatus);

        // The cookie header is set before the listType dispatch, so it is set even when no request
        // is sent below.
        AsyncHttpHelper.addCookieHeader(false, cookie);


        // Types 1 and 4 share one branch, split only by isMyDetail. Any listType outside 0 to 4
        // sends nothing, and the listener is never called.
        if (listType == 0) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/entertopic/list_v2", params, responseListener);

        } else if (listType == 1 || 4 == listType) { //获取我或其他人的帖子
            if (isMyDetail == false) {
                AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/entertopic/ofUser", params, responseListener);

            } else {
                AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/entertopic/my", params, responseListener);
            }
        } else if (listType == 3) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/entertopic/my_support_list", params, responseListener);
        } else if (listType == 2) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/entertopic/my_reply_list", params, responseListener);

        }
    }

    /**
     * 前台接口帖子回复列表
     */
    public final void loadTopicReplies(String topicId, boolean onRefresh, long time) {
        RequestParams params = new RequestParams();
        String cookie = UserPrefs.getCookie(context);
        params.put("topic_id", topicId);
        params.put("count", "10");
        // A refresh sends type 1 without time. Loading more sends type 2 plus the given time.
        if (onRefresh) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
            params.put("time", time);
        }
        CircleDetailHandler responseListener = new CircleDetailHandler(this, onRefresh, topicId);
        AsyncHttpHelper.addCookieHeader(false, cookie);
        // No network check is made here, so an offline call still goes to AsyncHttpHelper and any
        // failure arrives through CircleDetailHandler.
        AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/enterreply/list", params, responseListener);
    }

    /**
     * 前台接口 新增一个回复
     */
    public final void createReply(Post reply) {
        RequestParams params = new RequestParams();
        CreateReplyHandler responseHandler = new CreateReplyHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        // String concatenation makes a string from the id whatever its type; a null id is sent as
        // the text "null".
        params.put("topic_id", "" + reply._id);
        params.put("content", reply.content);
        // image_url and reply_id are only sent when non-empty. A reply with reply_id set is posted
        // as a reply to that reply.
        if (!TextUtils.isEmpty(reply.image_url)) {
            params.put("image_url", reply.image_url);

        }
        if (!TextUtils.isEmpty(reply.reply_id)) {
            params.put("reply_id", reply.reply_id);
        }

        // When offline only the toast is shown; the listener gets no callback for this call.
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/enterreply/create", params, responseListener);
        } else {
            showLoadingToast();
        }
    }

    /**
     * 前台接口删除一个回复
     */
    public final void deleteReply(String replyId) {
        RequestParams params = new RequestParams();
        DeleteReplyHandler responseHandler = new DeleteReplyHandler(this, replyId);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        // DeleteReplyHandler also keeps replyId, so the response can be matched to the reply that
        // was removed.
        params.put("reply_id", replyId);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/enterreply/delete", params, responseListener);
        } else {
            showLoadingToast();
        }
    }

    /**
     * 前台接口删除一个帖子
     */
    public final void deleteTopic(String topicId) {
        RequestParams params = new RequestParams();
        DeletePostHandler responseHandler = new DeletePostHandler(this, topicId);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        // DeletePostHandler gets topicId for the same reason.
        params.put("topic_id", topicId);

        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/entertopic/delete", params, responseListener);
        } else {
            showLoadingToast();
        }
    }


    /**
     * 前台接口 赞一个帖子
     */
    public final void supportTopic(String topicId, int support) {
        RequestParams params = new RequestParams();
        UpHandler responseHandler = new UpHandler(this, topicId, support);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        params.put("topic_id", topicId);
        // support 0 maps to type 1; any other value, such as 1 or -1, maps to type 2.
        if (support == 0) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/entertopic/support", params, responseListener);
        } else {
            showLoadingToast();
        }
    }

    /**
     * 前台接口获取帖子分类
     */
    public final void loadTagList() {
        // The tag list request has no parameters and sets no cookie header.
        RequestParams params = new RequestParams();

        TopicClassHandler responseHandler = new TopicClassHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/tag/list_v2", params, responseListener);
        } else {
            showLoadingToast();
        }
    }

    /**
     * 上传图片，上传时显示等待对话框
     */

    public final void uploadImage(String imagePath, String buz) {
        RequestParams params = new RequestParams();

        // The dialog is shown before anything can fail, so each exit below must either dismiss it
        // or pass it on.
        LoadingDialog dialog = new LoadingDialog(context, "图片正在上传中，请稍等");
        dialog.show();
        // An empty path skips the userfile part and uploads without a file. A path that does not
        // exist makes params.put throw FileNotFoundException.
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                params.put("userfile", new File(imagePath));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The dismissal is posted to the UI thread before the failure is reported, on the same
            // path as the offline case.
            postToUi(new DismissDialogTask(this, dialog));
            listener.onFailure(null);
            return;
        }

        // An empty buz falls back to the integer 2; otherwise the given string is sent.
        if (StringUtils.isEmpty(buz)) {
            params.put("buz", 2);
        } else {
            params.put("buz", buz);
        }

        // BindResponseHandler gets the open dialog, since on the network path nothing here
        // dismisses it.
        BindResponseHandler responseHandler = new BindResponseHandler(this, dialog);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/file/uploadupy_v2", params,
                    responseListener);
        } else {
            // Offline order: queue the dismissal, report onFailure(null), then show the toast.
            postToUi(new DismissDialogTask(this, dialog));
            listener.onFailure(null);
            showLoadingToast();
        }
    }

    /**
     * Runs the task on the UI thread only when context is an Activity. With any other context the
     * task is not run at all.
     */
    protected final void postToUi(Runnable task) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(task);
        }
    }

    /**
     * 检测是否是gif图.
     */
    public final void checkIsGif(final String url) {
        // Sends a HEAD request to the given url with empty params, no cookie and no network check;
        // GifCheckHandler inspects the Content-Type header.
        RequestParams params = new RequestParams();
        GifCheckHandler responseHandler = new GifCheckHandler(this);
        XXBHttpResponseHandler httpHandler = new XXBHttpResponseHandler(context, responseHandler);
        AsyncHttpHelper.head(url, params, httpHandler);
    }

    /**
     * Compares only the text after the last dot, so "a/b.photo.gif" splits into a/b, photo and gif
     * and gives true. Only exact "gif" or "GIF" match, so "x.Gif" gives false. A path without a
     * dot is compared whole.
     */
    public static boolean isGifPath(String path) {
        String[] split = path.split("\\.");
        return (split[split.length - 1]).equals("gif") || (split[split.length - 1]).equals("GIF");
    }


    /**
     * 前台接口 新增一个主题
     */
    public final void createTopic(String content, String sourcetype, String image_url, String publishTrend) {
        RequestParams params = new RequestParams();
        CreatePostHandler responseHandler = new CreatePostHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        params.put("content", content);
        // String.valueOf on a String returns it unchanged, or "null" for a null reference.
        params.put("sourcetype", String.valueOf(sourcetype));
        params.put("publish_trend", publishTrend);
        // image_urls is only sent when non-empty, so a text-only topic has no image field.
        if (!TextUtils.isEmpty(image_url)) {
            params.put("image_urls", image_url);
        }


        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/entertopic/create_v3", params, responseListener);
        } else {
            showLoadingToast();
        }
    }

    /**
     * 上传图片，不显示对话框
     */

    public final void uploadImageSilently(String imagePath, String buz) {

        Logger.e("上传图片前","准备上传");

        // Builds the same upload request as uploadImage but shows no dialog. The response goes to
        // BindHandler instead of BindResponseHandler.
        RequestParams params = new RequestParams();

        try {
            if (!TextUtils.isEmpty(imagePath)) {
                params.put("userfile", new File(imagePath));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(null);
            return;
        }
        if (StringUtils.isEmpty(buz)) {
            params.put("buz", 2);
        } else {
            params.put("buz", buz);
        }

        BindHandler responseHandler = new BindHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The cast picks the Context overload of post while passing no context.
            AsyncHttpHelper.post((Context)null, false, "https://webapi.tutorapp.example/api/file/uploadupy_v2", params, responseListener);
        } else {
            listener.onFailure(null);
            showLoadingToast();
        }
    }

    /**
     * 修改用户年级
     */
    public final void modifyUserGrade(int grade) {
        RequestParams params = new RequestParams();
        // The grade is sent as an int under edu_grade_id.
        params.put("edu_grade_id", grade);
        GradeHandler responseHandler = new GradeHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        // The cookie is set before the network check, so it is set even when the request is not
        // sent.
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));

        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post((Context)null, false, "https://webapi.tutorapp.example/api/user/modifyUserGrade", params, responseListener);
        } else {
            listener.onFailure(null);
            showLoadingToast();
        }
    }

    /**
     * 获取用户年级id
     */
    public final void loadUserGradeId() {
        // Sends no parameters; the user is known only from the cookie header.
        RequestParams params = new RequestParams();

        GradeIdHandler responseHandler = new GradeIdHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));

        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post((Context)null, false, "https://webapi.tutorapp.example/api/user/getUserGradeId", params, responseListener);
        } else {
            listener.onFailure(null);
            showLoadingToast();
        }
    }


    public final void loadKnowledgeList(int grade, int subjectId, int pageno) {
        RequestParams params = new RequestParams();
        params.put("edu_grade_id", grade);
        params.put("subject_id", subjectId);
        // Page number and a fixed page size of 20 are sent as ints.
        params.put("page_no", pageno);
        params.put("count", 20);

        KnowledgeHandler responseHandler = new KnowledgeHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));

        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post((Context)null, false, "https://webapi.tutorapp.example/api/recommend/getKnowledgeList", params, responseListener);
        } else {
            listener.onFailure(null);
            showLoadingToast();
        }
    }

    public final void loadDefaultSubjectAndKnowledge(int grade) {
        RequestParams params = new RequestParams();
        // The grade-based lookups below share the same pattern: set the cookie, then post with a
        // null context or report onFailure(null) and toast when offline.
        params.put("edu_grade_id", grade);

        DefaultKnowledgeByGradeHandler responseHandler = new DefaultKnowledgeByGradeHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));

        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post((Context)null, false, "https://webapi.tutorapp.example/api/recommend/getDefaultSubjectAndKnowledge", params, responseListener);
        } else {
            listener.onFailure(null);
            showLoadingToast();
        }
    }

    public final void loadDefaultKnowledge(int grade, int subjectId) {
        RequestParams params = new RequestParams();
        params.put("edu_grade_id", grade);
        params.put("subject_id", subjectId);

        DefaultKnowledgeHandler responseHandler = new DefaultKnowledgeHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));

        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post((Context)null, false, "https://webapi.tutorapp.example/api/recommend/getDefaultKnowledge", params, responseListener);
        } else {
            listener.onFailure(null);
            showLoadingToast();
        }
    }

    public final void loadDefaultGradeAndSubject(int grade) {
        RequestParams params = new RequestParams();
        params.put("edu_grade_id", grade);

        DefaultGradeAndSubjectHandler responseHandler = new DefaultGradeAndSubjectHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));

        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post((Context)null, false, "https://webapi.tutorapp.example/api/user/getDefaultGradeAndSubject", params, responseListener);
        } else {
            listener.onFailure(null);
            showLoadingToast();
        }
    }


    public final void loadSubjectListByGradeId(int grade) {
        RequestParams params = new RequestParams();
        params.put("edu_grade_id", grade);

        CircleSubjectHandler responseHandler = new CircleSubjectHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));

        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post((Context)null, false, "https://webapi.tutorapp.example/api/recommend/getSubjectListByGradeId", params, responseListener);
        } else {
            listener.onFailure(null);
            showLoadingToast();
        }
    }

    public final void praiseTopics(ArrayList<PraiseRequest> topic_counts) {
        Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // Gson turns the list into a JSON array string that is sent as a single form field.
        params.put("topic_counts", gson.toJson(topic_counts).toString());

        PraiseHandler responseHandler = new PraiseHandler(this);
        XXBHttpResponseHandler responseListener = new XXBHttpResponseHandler(context, responseHandler);
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));

        // Needs both a network and a logged-in user. If either is missing, onFailure(null) is
        // reported and the same toast is shown even when only login is missing.
        if (NetworkUtils.isNetworkAvailable(context) && UserPrefs.isLoggedIn(context)) {
            AsyncHttpHelper.post((Context)null, false, "https://webapi.tutorapp.example/api/entertopic/praise", params , responseListener);
        } else {
            listener.onFailure(null);
            showLoadingToast();
        }
    }
}
