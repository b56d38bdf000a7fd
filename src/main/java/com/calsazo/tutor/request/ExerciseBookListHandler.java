package com.calsazo.tutor.request;

import com.calsazo.tutor.model.BdExerciseBookModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of the exercise-book store (queryAudioSetBySortType): the BdExerciseBookModel, marked as a
 * refresh when it answers page 1, goes to the listener when its status is 0; otherwise the msg, or
 * null.
 */
final class ExerciseBookListHandler extends AsyncHttpResponseHandler {
    final VideoApi api;
    final int pageNo;

    ExerciseBookListHandler(VideoApi api, int pageNo) {
        this.api = api;
        this.pageNo = pageNo;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (api.listener == null) {
            return;
        }
        BdExerciseBookModel model;
        try {
            model = new Gson().fromJson(responseBody == null ? "" : new String(responseBody), BdExerciseBookModel.class);
        } catch (JsonSyntaxException e) {
            model = null;
        }
        if (model != null && model.status == 0) {
            model.isRefresh = pageNo == 1;
            api.listener.onSuccess(model);
        } else {
            api.listener.onFailure(model == null ? null : model.msg);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (api.listener != null) {
            api.listener.onFailure(null);
        }
    }
}
