/*
 * Decodes a count reply with org.json for any BaseApi's listener. The listener is looked up when
 * the reply arrives, and a reply is dropped when there is none.
 */
package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply {"status":0,"result":{"count":n}}: hands the listener the count as an Integer, or, with
 * asJson set, the whole reply as a JSONObject. Another status hands on the msg; a failure null.
 */
final class CountResponseHandler extends AsyncHttpResponseHandler {
    private final BaseApi api;
    /**
     * Set by the caller: true keeps the full JSONObject, false reduces it to the count.
     */
    private final boolean asJson;

    CountResponseHandler(BaseApi api, boolean asJson) {
        this.api = api;
        this.asJson = asJson;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (api.listener == null) {
            return;
        }
        try {
            // A null body becomes an empty string, which fails parsing and ends in
            // onFailure(null).
            JSONObject json = new JSONObject(responseBody == null ? "" : new String(responseBody));
            if (json.optInt("status", -1) != 0) {
                api.listener.onFailure(json.optString("msg"));
            } else if (asJson) {
                api.listener.onSuccess(json);
            } else {
                JSONObject result = json.optJSONObject("result");
                // With status 0, a reply whose result is {"count":5} yields Integer 5. A missing
                // result gives 0, as does a result that lacks count.
                api.listener.onSuccess(Integer.valueOf(result == null ? 0 : result.optInt("count")));
            }
        } catch (JSONException e) {
            api.listener.onFailure(null);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (api.listener != null) {
            api.listener.onFailure(null);
        }
    }
}
