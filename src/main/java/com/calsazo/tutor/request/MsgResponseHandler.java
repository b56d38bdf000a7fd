package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * For requests whose callers show the server's words: status 0 hands msg (a String) to
 * api.listener.onSuccess, another status hands msg to onFailure; a body that is not JSON or a
 * failed request gives onFailure(null).
 */
final class MsgResponseHandler extends AsyncHttpResponseHandler {
    private final BaseApi api;

    MsgResponseHandler(BaseApi api) {
        this.api = api;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (api.listener == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(responseBody == null ? "" : new String(responseBody));
        } catch (JSONException e) {
            api.listener.onFailure(null);
            return;
        }
        if ("0".equals(json.optString("status"))) {
            api.listener.onSuccess(json.optString("msg"));
        } else {
            api.listener.onFailure(json.optString("msg"));
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (api.listener != null) {
            api.listener.onFailure(null);
        }
    }
}
