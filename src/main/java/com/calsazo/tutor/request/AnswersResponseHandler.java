/*
 * Turns the reply to a one-shot answers request into listener callbacks for the owning
 * QuestionDataLoader. Only a top-level status of 0 leads to parseAnswersResponse with caching
 * enabled, and any other status reports an empty-string failure. Malformed JSON and HTTP failures
 * pass the raw body text.
 */
package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class AnswersResponseHandler extends AsyncHttpResponseHandler {
    final QuestionDataLoader requester;

    AnswersResponseHandler(QuestionDataLoader questiondataloader) {
        requester = questiondataloader;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        if (requester.listener != null) {
            String response;
            // A null body becomes empty text, which JSONObject rejects, so it ends in the catch
            // and the listener receives that empty text.
            if (responseBody == null)
                response = "";
            else
                response = new String(responseBody);
            try {
                if ((new JSONObject(response)).getInt("status") == 0)
                    requester.parseAnswersResponse(response, requester.listener, true);
                else
                    requester.listener.onFailure("");
            }
            catch (JSONException e) {
                e.printStackTrace();
                requester.listener.onFailure(response);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        String response;
        if (responseBody == null)
            response = "";
        else
            response = new String(responseBody);
        if (requester.listener != null)
            requester.listener.onFailure(response);
    }
}
