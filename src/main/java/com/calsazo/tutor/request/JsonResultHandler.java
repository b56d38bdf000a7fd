package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response body into a JSONObject and hands it to the loader's listener, both on success
 * and on error.
 */
final class JsonResultHandler extends AsyncHttpResponseHandler {
    final QuestionDataLoader presenter;

    JsonResultHandler(QuestionDataLoader qpresenter) {
        presenter = qpresenter;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte body[]) {
        // Nothing happens with no listener or a null body. A body that is not valid JSON is
        // swallowed, so the listener gets no callback at all.
        if (presenter.listener != null && body != null) {
            try {
                JSONObject jsobj = new JSONObject(new String(body));
                if (presenter.listener != null) {
                    presenter.listener.onSuccess(jsobj);
                }

            } catch (Exception e) {
            }

        }
    }

    @Override
    public final void onFailure(int i, Header ah[], byte by[], Throwable throwable) {
        if (by != null) {
            try {
                JSONObject jsobj = new JSONObject(new String(by));
                if (presenter.listener != null) {
                    presenter.listener.onFailure(jsobj);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }

        } else {
            presenter.listener.onFailure(null);
        }
    }
}
