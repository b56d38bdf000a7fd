/*
 * Handles the reply to PayApi.notifyTenpaySuccess by turning the body's status into a result code
 * string for onSuccess: status 0 yields "9000" and any other status yields "6000". A body that is
 * not JSON or has no integer status gives onFailure an empty string, and a failed request gives
 * the error text.
 */
package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class TenpayResultHandler extends AsyncHttpResponseHandler {
    final PayApi api;

    TenpayResultHandler(PayApi wrapper) {
        super();
        this.api = wrapper;
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? "" : new String(responseBody);
        JSONObject json;
        try {
            json = new JSONObject(result);
            int status = json.getInt("status");

            if (api.listener != null) {
                if (status == 0)
                    api.listener.onSuccess("9000");
                else
                    api.listener.onSuccess("6000");
            }
        } catch (JSONException e) {
            api.listener.onFailure("");
        }

    }

    @Override
    public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
        if (api.listener != null) {
            api.listener.onFailure(error.toString());
        }

    }
}
