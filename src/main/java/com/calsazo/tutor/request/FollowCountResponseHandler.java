/*
 * Forwards the follow-count reply to the QuestionDataLoader listener as a parsed JSONObject
 * without checking any status field. On success, a null body or one that fails to parse produces
 * no callback. On HTTP failure the parsed error body is passed, or null when the body is missing
 * or is not JSON.
 */
package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class FollowCountResponseHandler extends AsyncHttpResponseHandler {
    final QuestionDataLoader requester;

    FollowCountResponseHandler(QuestionDataLoader questiondataloader) {
        requester = questiondataloader;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        if (requester.listener != null)
            if (responseBody != null)
                try {
                    // Any exception falls to the empty catch, so the listener is never told about
                    // an unparseable success body.
                    JSONObject object = new JSONObject(new String(responseBody));
                    requester.listener.onSuccess(object);
                }
                catch (Exception exception) { }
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
                requester.listener.onFailure(null);
            }
        } else {
            requester.listener.onFailure(null);
        }
    }
}
