/*
 * Turns the reply of an audio set request into a listener call. The loading dialog is closed first
 * on every outcome, and only then is the CourseWareApi's listener looked up. Because the listener
 * is read when the reply arrives, the one set at that moment is the one told.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of listAudioBySetId: closes the loading dialog and hands the reply on as a JSONObject when
 * its status is 0 (result: the set's audios); otherwise the msg, or null.
 */
final class AudioSetHandler extends AsyncHttpResponseHandler {
    final CourseWareApi api;
    final LoadingDialog loadingDialog;

    AudioSetHandler(CourseWareApi api, LoadingDialog loadingDialog) {
        this.api = api;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Runs before the listener check so the dialog closes even when nobody listens.
        LoadingDialog.dismissSafely(loadingDialog);
        if (api.listener == null) {
            return;
        }
        try {
            // An absent body becomes an empty string, which org.json rejects, so the reply ends as
            // onFailure(null).
            JSONObject json = new JSONObject(responseBody == null ? "" : new String(responseBody));
            // A missing status reads as -1, so only an explicit 0 counts as success.
            if (json.optInt("status", -1) == 0) {
                api.listener.onSuccess(json);
            } else {
                api.listener.onFailure(json.optString("msg"));
            }
        } catch (JSONException e) {
            api.listener.onFailure(null);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialog.dismissSafely(loadingDialog);
        if (api.listener != null) {
            api.listener.onFailure(null);
        }
    }
}
