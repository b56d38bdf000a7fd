/*
 * Hands the raw JSON body of a QuestionDataLoader request to its listener as a JSONObject, without
 * checking any status field. On a transport failure, an error body that is valid JSON is passed to
 * onFailure as a JSONObject. Otherwise onFailure gets null.
 */
package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonResultHandler extends AsyncHttpResponseHandler {
    final QuestionDataLoader presenter;

    JsonResultHandler(QuestionDataLoader qpresenter) {
        presenter = qpresenter;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte body[]) {
        // Nothing happens with no listener or a null body. A body that is not valid JSON is
        // reported to the listener as a failure with no object.
        if (presenter.listener != null && body != null) {
            // The try also covers the listener call. A JSONException thrown inside onSuccess
            // therefore becomes onFailure(null), and any other exception from it is dropped by the
            // general catch.
            try {
                JSONObject jsobj = new JSONObject(new String(body));
                if (presenter.listener != null) {
                    presenter.listener.onSuccess(jsobj);
                }

            } catch (JSONException jsonexception) {
                if (presenter.listener != null) {
                    presenter.listener.onFailure(null);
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
                if (presenter.listener != null) {
                    presenter.listener.onFailure(null);
                }
            }

        } else {
            presenter.listener.onFailure(null);
        }
    }
}
