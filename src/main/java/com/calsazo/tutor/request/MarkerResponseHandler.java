package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * For requests whose callers only need to know that they worked: status 0 hands successMarker to
 * api.listener.onSuccess; another status, a body that is not JSON or a failed request hands on
 * failureMarker.
 */
final class MarkerResponseHandler extends AsyncHttpResponseHandler {
    private final BaseApi api;
    private final Object successMarker;
    private final Object failureMarker;

    MarkerResponseHandler(BaseApi api, Object successMarker, Object failureMarker) {
        this.api = api;
        this.successMarker = successMarker;
        this.failureMarker = failureMarker;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (api.listener == null) {
            return;
        }
        boolean ok;
        try {
            ok = "0".equals(new JSONObject(responseBody == null ? "" : new String(responseBody)).optString("status"));
        } catch (JSONException e) {
            ok = false;
        }
        if (ok) {
            api.listener.onSuccess(successMarker);
        } else {
            api.listener.onFailure(failureMarker);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (api.listener != null) {
            api.listener.onFailure(failureMarker);
        }
    }
}
