/*
 * Parses the learn-talk detail reply for CourseWareApi into an InteractionStudyDetailWhole with
 * Gson and reports it to the owner's listener. Success requires the model, its result and
 * result.learnMessages all to be non-null. A missing level, such as a result with no
 * learnMessages, gives onFailure(null). Malformed JSON reports the exception text and a transport
 * failure reports null; nothing is reported when no listener is set.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.InteractionStudyDetailWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class LearnTalkDetailHandler extends AsyncHttpResponseHandler {
    final CourseWareApi owner;

    LearnTalkDetailHandler(CourseWareApi courseWareApi) {
        owner = courseWareApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String json = "";
        if (responseBody != null) json = new String(responseBody);

        if (owner.listener != null) {
            try {
                Gson gson = new Gson();
                InteractionStudyDetailWhole interactionStudyDetailWhole = gson.fromJson(json, InteractionStudyDetailWhole.class);

                if (interactionStudyDetailWhole != null &&
                        interactionStudyDetailWhole.result != null &&
                        interactionStudyDetailWhole.result.learnMessages != null) owner
                        .listener.onSuccess(interactionStudyDetailWhole);
                else owner.listener.onFailure(null);

            } catch (JsonSyntaxException e) {
                owner.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
        if (owner.listener != null) owner.listener.onFailure(null);
    }
}
