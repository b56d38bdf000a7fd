package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class DeferredResponseHandler extends AsyncHttpResponseHandler {
    final UserApi api;

    DeferredResponseHandler(UserApi api) {
        super();
        this.api = api;
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
        // Both parsing and the listener call take place inside the runOnUi task.
        api.runOnUi(new InviteParseRunnable(this, responseBody));
    }

    @Override
    public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            String result = responseBody == null ? "" : new String(responseBody);
            // The failure body is parsed as JSON for the callback. A null or non-JSON body prints
            // a stack trace and is reported with an empty object.
            JSONObject jsObj = new JSONObject(result);
            api.runOnUi(new OfflineNoticeRunnable(this, jsObj));
        } catch (JSONException e) {
            e.printStackTrace();
            api.runOnUi(new OfflineNoticeRunnable(this, new JSONObject()));
        }
    }
}
