/*
 * Handles the reply to PayApi.queryOrderStatus. It reads the string result field of the JSON body
 * and gives it to onSuccess. A body that is not JSON or lacks result gives onFailure an empty
 * string, and a failed request gives the error text.
 */
package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderStatusHandler extends AsyncHttpResponseHandler {
    final PayApi api;

    OrderStatusHandler(PayApi wrapper) {
        super();
        this.api = wrapper;
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string, which JSONObject rejects, so that case ends in the
        // catch.
        String result = responseBody == null ? "" : new String(responseBody);
        JSONObject json;
        try {
            json = new JSONObject(result);
            String resultStatus = json.getString("result");

            if (api.listener != null) {
                api.listener.onSuccess(resultStatus);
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
