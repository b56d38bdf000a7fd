/*
 * Parses the learnTalkStudentUpdate reply into an InteractionStudyMessageUpdate and routes it to
 * the CourseWareApi's listener. The steps match ExerciseListHandler except that nothing is stamped
 * onto the model.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.InteractionStudyMessageUpdate;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of learnTalkStudentUpdate: an InteractionStudyMessageUpdate goes to the listener when the
 * status is "0"; otherwise the msg, or null.
 */
final class LearnTalkUpdateHandler extends AsyncHttpResponseHandler {
    final CourseWareApi api;

    LearnTalkUpdateHandler(CourseWareApi api) {
        this.api = api;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // With no listener the reply is dropped before any parsing.
        if (api.listener == null) {
            return;
        }
        InteractionStudyMessageUpdate model;
        try {
            // A null body is read as "", which Gson turns into null, so it ends in
            // onFailure(null).
            model = new Gson().fromJson(responseBody == null ? "" : new String(responseBody),
                    InteractionStudyMessageUpdate.class);
        } catch (JsonSyntaxException e) {
            model = null;
        }
        // Only the string "0" passes; a missing status fails and sends the model's msg.
        if (model != null && "0".equals(model.status)) {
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
