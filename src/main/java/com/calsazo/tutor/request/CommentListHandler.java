/*
 * Parses the comment-list reply for CourseWareApi into an EvaluateList with Gson and reports it to
 * the owner's listener. Only a parsed list with a non-null result counts as success. An empty or
 * null body parses to null and gives onFailure(null), while malformed JSON gives onFailure with
 * the exception text. Nothing is reported when no listener is set or when the transport fails.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.EvaluateList;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class CommentListHandler extends AsyncHttpResponseHandler {
    final CourseWareApi owner;

    CommentListHandler(CourseWareApi courseWareApi) {
        owner = courseWareApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String json = "";
        if (responseBody != null) json = new String(responseBody);

        if (owner.listener != null) {
            try {
                Gson gson = new Gson();
                EvaluateList evaluateList = gson.fromJson(json, EvaluateList.class);

                if (evaluateList != null && evaluateList.result != null) owner.listener.onSuccess(evaluateList);
                else owner.listener.onFailure(null);

            } catch (JsonSyntaxException e) {
                owner.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
    }
}
