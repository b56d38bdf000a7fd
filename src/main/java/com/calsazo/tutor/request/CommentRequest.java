/*
 * Both calls build their form parameters and go through one private post helper. That helper
 * checks the network and wraps the typed ModelResponseHandler in an XXBHttpResponseHandler, so
 * each reply is parsed into its model class for this request's listener.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.SpecialCommentListMode;
import com.calsazo.tutor.model.StudentSendMessageWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * The comments of a special topic (or video): a page of them, and sending one.
 */
public final class CommentRequest extends BaseApi {
    public CommentRequest(Context context) {
        super(context);
    }

    private void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        // With no network the request is never sent, and the listener hears onFailure(null) at
        // once, before the call returns.
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example" + path, params,
                    new XXBHttpResponseHandler(context, handler));
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }

    /** Result: SpecialCommentListMode. */
    public final void loadComments(String specialId, String pageNo, String pageSize) {
        RequestParams params = new RequestParams();
        params.put("special_id", specialId);
        // pageNo and pageSize are passed on as given; pageSize travels as the server's count
        // field.
        params.put("page_no", pageNo);
        params.put("count", pageSize);
        post("/api/special/commentList", params,
                new ModelResponseHandler<SpecialCommentListMode>(this, SpecialCommentListMode.class));
    }

    /** Result: StudentSendMessageWhole; a refusal hands on the server's msg. */
    public final void sendComment(String specialId, String content) {
        RequestParams params = new RequestParams();
        // No check is made here on the content; it is sent as given.
        params.put("special_id", specialId);
        params.put("content", content);
        post("/api/special/comment", params,
                new ModelResponseHandler<StudentSendMessageWhole>(this, StudentSendMessageWhole.class));
    }
}
