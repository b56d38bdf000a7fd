package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 问答帖子列表请求: the reward questions to answer, the user's answered posts and the user's own
 * questions. The handlers keep each page in the postlist table (load mode 1 first clears it) and
 * hand the reply to the listener.
 */
public final class PostCallbackHolder extends BaseApi {
    static final String HOST = "https://webapi.learnapp.example";

    /**
     * The context the stored posts belong to.
     */
    final Context dataContext;

    public PostCallbackHolder(Context context) {
        super(context);
        this.dataContext = context;
    }

    private void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, HOST + path, params, responseHandler);
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }

    /**
     * Questions waiting for answers, for a grade, subject and reply state, older than time (load
     * mode 1 starts from the newest). Result: PostWhole.
     */
    public final void requestPosts(int loadMode, String grade, String subject, String replyStatus, long time) {
        RequestParams params = new RequestParams();
        params.put("grade", grade);
        params.put("subject", subject);
        params.put("reply_status", replyStatus);
        if (loadMode != 1) {
            params.put("time", String.valueOf(time));
        }
        params.put("count", "10");
        post("/api/studytopic/list", params, new PostListHandler(this, loadMode));
    }

    /**
     * A page of the posts the user answered. Result: PostWhole.
     */
    public final void requestPage(int pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageno", String.valueOf(pageNo));
        params.put("count", "10");
        post("/api/studytopic/myAnswerList", params, new PostListHandler(this, pageNo == 1 ? 1 : 2));
    }

    /**
     * The user's own questions older than time (load mode 1 starts from the newest). Result:
     * MyAskPostWhole.
     */
    public final void requestAsks(int loadMode, long time) {
        RequestParams params = new RequestParams();
        if (loadMode != 1) {
            params.put("time", String.valueOf(time));
        }
        params.put("count", "10");
        post("/api/studytopic/myAskList", params, new MyAskSaveHandler(this, loadMode));
    }
}
