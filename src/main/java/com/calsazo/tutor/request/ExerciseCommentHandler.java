/*
 * Parses the student-comment reply into an ExerciseEvaluateModel with Gson and reports it to
 * ExerciseCommentApi's listener. A model with status 0 goes to onSuccess. A model with any other
 * status has its msg toasted before onFailure(null). Malformed JSON, an empty body and a transport
 * failure also end in onFailure(null), and nothing is reported when no listener is set.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.ExerciseEvaluateModel;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ExerciseCommentHandler extends AsyncHttpResponseHandler {
    final ExerciseCommentApi owner;

    ExerciseCommentHandler(ExerciseCommentApi exerciseCommentApi) {
        owner = exerciseCommentApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
        if (owner.listener != null) {
            String json = "";
            if (body != null) json = new String(body);
            Gson gson = new Gson();
            ExerciseEvaluateModel exerciseEvaluateModel;
            try {
                exerciseEvaluateModel = gson.fromJson(json, ExerciseEvaluateModel.class);
            } catch (JsonSyntaxException jsonsyntaxexception) {
                owner.listener.onFailure(null);
                return;
            }
            // An empty or null body parses to null, so it fails without a toast because there is
            // no msg to show.
            if (exerciseEvaluateModel != null && 0 == exerciseEvaluateModel.status)
                owner.listener.onSuccess(exerciseEvaluateModel);
            else {
                if (exerciseEvaluateModel != null) ViewUtils.showToast(owner.context, exerciseEvaluateModel.msg);
                owner.listener.onFailure(null);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
        if (owner.listener != null) owner.listener.onFailure(null);
    }
}
