/*
 * Turns the exercise-list reply into an ExercisesListModel with Gson and routes it to the
 * CourseWareApi's listener. A parse failure, a null model or any status other than "0" is reported
 * through onFailure, and a transport failure is reported as onFailure(null).
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.ExercisesListModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of a teacher's exercise sets (api/exercises/list): the ExercisesListModel, marked with the
 * page it answers, goes to the listener when its status is "0"; otherwise the msg, or null.
 */
final class ExerciseListHandler extends AsyncHttpResponseHandler {
    final CourseWareApi api;
    final int pageNo;

    ExerciseListHandler(CourseWareApi api, int pageNo) {
        this.api = api;
        this.pageNo = pageNo;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The listener is checked before parsing, so with no listener set the body is never read.
        if (api.listener == null) {
            return;
        }
        ExercisesListModel model;
        try {
            // A null body becomes "", which Gson turns into a null model, so it ends in
            // onFailure(null).
            model = new Gson().fromJson(responseBody == null ? "" : new String(responseBody), ExercisesListModel.class);
        } catch (JsonSyntaxException e) {
            model = null;
        }
        if (model != null && "0".equals(model.status)) {
            // Replaces whatever Gson put in pageNo with the page that was requested.
            model.pageNo = pageNo;
            api.listener.onSuccess(model);
        } else {
            // The status is compared as a string, so a missing status or a status such as "00"
            // counts as a failure.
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
