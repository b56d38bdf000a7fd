package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.SimpleResp;
import com.calsazo.tutor.model.SubjectWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * Loads the start-up lists (the subjects, and the grades of list type 0 for the user's own grade
 * or 1 for grade names) and adopts an answer to a question.
 */
public final class MessageSender extends BaseApi {
    static final String CONFIG_HOST = "https://webapi.tutorapp.example";

    public MessageSender(Context context) {
        super(context);
    }

    private void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, url, params, new XXBHttpResponseHandler(context, handler));
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }

    /**
     * The subject list. Result: SubjectWhole.
     */
    public final void request() {
        post(CONFIG_HOST + "/api/config/subjectList", new RequestParams(),
                new ModelResponseHandler<SubjectWhole>(this, SubjectWhole.class));
    }

    /**
     * The grade list of the given type (0 the grades a user can be in, 1 the grade names). Result:
     * GradeWhole with that type.
     */
    public final void request(int type) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(type));
        post(CONFIG_HOST + "/api/config/gradeList", params, new GradeListHandler(this, type));
    }

    /**
     * Adopts reply replyId, written by user authorId, as the answer to the user's question.
     * Result: SimpleResp.
     */
    public final void send(String replyId, String authorId) {
        RequestParams params = new RequestParams();
        params.put("reply_id", replyId);
        params.put("reply_user_id", authorId);
        post("https://webapi.learnapp.example/api/studyreply/accept", params,
                new ModelResponseHandler<SimpleResp>(this, SimpleResp.class));
    }
}
