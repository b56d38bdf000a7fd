/*
 * Parses a message-list reply with Gson and hands only the inner result to the listener, so
 * callers receive the list rather than the wrapping model.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.DynamicTeacherMessageArrMo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of a dynamic's message list: status 0 hands the list itself (DynamicTeacherMessageArrMo.Result)
 * to the listener; anything else hands on the server's msg, or null.
 */
final class DynamicMessagesHandler extends AsyncHttpResponseHandler {
    private final DynamicApi api;

    DynamicMessagesHandler(DynamicApi api) {
        this.api = api;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (api.listener == null) {
            return;
        }
        DynamicTeacherMessageArrMo model;
        try {
            // An empty body gives a null model, and a malformed one throws and is caught here;
            // both go to onFailure(null).
            model = new Gson().fromJson(responseBody == null ? "" : new String(responseBody), DynamicTeacherMessageArrMo.class);
        } catch (JsonSyntaxException e) {
            model = null;
        }
        // A status-0 reply without a result is still a failure, reported with model.msg.
        if (model != null && model.status == 0 && model.result != null) {
            api.listener.onSuccess(model.result);
        } else {
            api.listener.onFailure(model == null ? null : model.msg);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (api.listener != null) {
            // A transport error carries no message, so the listener gets null.
            api.listener.onFailure(null);
        }
    }
}
