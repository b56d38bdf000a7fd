package com.calsazo.tutor.request;

import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the UserApi handlers that hand the reply on as it came: the parsed JSONObject goes to
 * api.listener.onSuccess whatever its status (the listeners read status and msg themselves); a body
 * that is not JSON, or a transport failure, goes to onFailure as text. The loading dialog, if any,
 * is dismissed first.
 */
class JsonReplyHandler extends AsyncHttpResponseHandler {
    final UserApi api;
    private final LoadingDialog loadingDialog;

    JsonReplyHandler(UserApi api, LoadingDialog loadingDialog) {
        this.api = api;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialog.dismissSafely(loadingDialog);
        String body = responseBody == null ? "" : new String(responseBody);
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            if (api.listener != null) {
                api.listener.onFailure(body);
            }
            return;
        }
        if (api.listener != null) {
            api.listener.onSuccess(json);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialog.dismissSafely(loadingDialog);
        String body = responseBody == null ? "" : new String(responseBody);
        if (api.listener != null) {
            api.listener.onFailure(body);
        }
    }
}
