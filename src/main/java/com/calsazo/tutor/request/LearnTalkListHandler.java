/*
 * Parses the learn-talk list reply for CourseWareApi into an InteractionStudyListWhole with Gson
 * and forwards it to the owner's listener. Any parsed model with a non-null result is success,
 * with no further check. A null or empty body, which Gson parses to null, or a missing result
 * gives onFailure(null). Malformed JSON gives onFailure with the exception text, transport
 * failures report null, and every path is skipped when no listener is set.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.InteractionStudyListWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class LearnTalkListHandler extends AsyncHttpResponseHandler {
    final CourseWareApi owner;

    LearnTalkListHandler(CourseWareApi courseWareApi) {
        owner = courseWareApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = "";
        if (responseBody != null) json = new String(responseBody);

        if (owner.listener != null) {
            try {
                Gson gson = new Gson();
                InteractionStudyListWhole interactionStudyListWhole = gson.fromJson(json, InteractionStudyListWhole.class);

                if (interactionStudyListWhole != null &&
                        interactionStudyListWhole.result != null) owner
                        .listener.onSuccess(interactionStudyListWhole);
                else owner.listener.onFailure(null);

            } catch (JsonSyntaxException e) {
                owner.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {

        if (owner.listener != null)
            owner.listener.onFailure(null);
    }
}
