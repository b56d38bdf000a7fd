/*
 * Reads the Problem from the activity's intent when request() is called, and posts its question id
 * and image id to the question detail endpoint. ModelResponseHandler parses the reply into a
 * PASingleModel for the listener. A missing Problem and an offline device both end in
 * onFailure(null) without a request.
 */
package com.calsazo.tutor.request;

import android.app.Activity;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.PASingleModel;
import com.calsazo.tutor.model.Problem;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * The details (answers and teacher audios) of the photographed question a result screen shows,
 * the Problem given to it as its "problem" extra. Result: PASingleModel.
 */
public final class ProblemDetailRequest extends BaseApi {
    /**
     * The activity is kept so that the intent is read at request time, not at construction.
     */
    private final Activity activity;

    public ProblemDetailRequest(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void request() {
        // Both a null intent and an intent without a "problem" extra give a null problem.
        Problem problem = activity.getIntent() == null ? null : (Problem) activity.getIntent().getParcelableExtra("problem");
        // Missing data and no network send the same null to onFailure, so the listener cannot tell
        // them apart.
        if (problem == null || !NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.put("question_id", problem.qid);
        params.put("image_id", problem.imgUuid);
        // No dialog and no failure object are given, so a non-zero status passes the server's msg,
        // while a bad body or a transport failure passes null.
        AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example/api/question/detail", params,
                new XXBHttpResponseHandler(context, new ModelResponseHandler<PASingleModel>(this, PASingleModel.class)));
    }
}
