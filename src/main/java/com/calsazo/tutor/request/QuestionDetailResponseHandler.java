/*
 * Passes the question-detail reply to the QuestionDataLoader listener as a parsed JSONObject, with
 * no status check. A null success body gives no callback, and an unparseable one is only logged
 * under "getQuestionDetail". On HTTP failure the parsed error body is forwarded, a missing body
 * gives onFailure(null), and an unparseable one is only printed.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class QuestionDetailResponseHandler extends AsyncHttpResponseHandler {
    final QuestionDataLoader requester;

    QuestionDetailResponseHandler(QuestionDataLoader questiondataloader) {
        requester = questiondataloader;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        // A null success body is skipped entirely, so the caller gets no notification in that
        // case.
        if (responseBody != null)
            try {
                JSONObject object = new JSONObject(new String(responseBody));
                if (requester.listener != null)
                    requester.listener.onSuccess(object);
            }
            catch (Exception e) {
                Logger.e("getQuestionDetail", e.toString());
            }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        if (responseBody != null) {
            try {
                JSONObject object = new JSONObject(new String(responseBody));
                if (requester.listener != null)
                    requester.listener.onFailure(object);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            requester.listener.onFailure(null);
        }
    }
}
