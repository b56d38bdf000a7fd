/*
 * Reports the outcome of a question-choice request to the QuestionDataLoader listener. A status of
 * 0 produces no callback. A non-zero status passes the server's "msg", and JSON errors or
 * transport failures pass the exception text.
 */
package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class QuestionChooseResponseHandler extends AsyncHttpResponseHandler {
    final QuestionDataLoader requester;

    QuestionChooseResponseHandler(QuestionDataLoader questiondataloader) {
        requester = questiondataloader;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        try {
            JSONObject object = new JSONObject(new String(responseBody));
            // Acceptance is silent, so callers cannot wait for a callback to learn that the choice
            // went through.
            if (object.getInt("status") != 0 && requester.listener != null)
                requester.listener.onFailure(object.getString("msg"));
        }
        catch (JSONException e) {
            if (requester.listener != null)
                requester.listener.onFailure(e.toString());
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        if (requester.listener != null)
            requester.listener.onFailure(throwable.toString());
    }
}
