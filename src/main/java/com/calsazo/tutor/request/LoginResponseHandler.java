/*
 * Handles the reply to the login request. Both outcomes first dismiss the loading dialog. A
 * success saves the session cookie from the headers, parses the body as JSON and delivers it
 * through the owner's runOnUi. An HTTP failure or an unparsable body sends the raw body text, or
 * "" when there is none, to the listener's onFailure.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler extends AsyncHttpResponseHandler {
    private LoadingDialog loadingDialog;
    /**
     * Package-visible so that JsonResultRunnable can reach the owner's listener.
     */
    final UserApi owner;

    LoginResponseHandler(UserApi api, LoadingDialog dialog)
    {
        this.owner = api;
        loadingDialog = dialog;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        LoadingDialog.dismissSafely(this.loadingDialog);
        String body = responseBody == null ? "" : new String(responseBody);
        if (this.owner.listener != null)
            this.owner.listener.onFailure(body);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        LoadingDialog.dismissSafely(loadingDialog);
        try
        {
            // The cookie is saved before parsing, so it is kept even when the body is not valid
            // JSON.
            UserApi.saveLoginCookie(this.owner, headers);

            JSONObject jsonObj = new JSONObject(responseBody == null ? "" : new String(responseBody));
            // The listener is called through runOnUi, so it is reached only when the owner's
            // context is an Activity.
            this.owner.runOnUi(new JsonResultRunnable(this, jsonObj));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            if (this.owner.listener != null)
                this.owner.listener.onFailure(responseBody == null ? "" : new String(responseBody));
        }
    }
}
