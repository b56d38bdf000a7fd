/*
 * Handles the reply to a support action for the FriendApi listener. The optional loading dialog is
 * closed first, on both the success and the failure path. A reply succeeds only when it parses to
 * a SupportAction whose status is the string "0".
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.SupportAction;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SupportActionHandler extends AsyncHttpResponseHandler {
    final FriendApi api;
    final LoadingDialog dialog;

    SupportActionHandler(FriendApi friendApi, LoadingDialog loadingDialog)
    {
        super();
        this.api = friendApi;
        this.dialog = loadingDialog;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        String data = "";
        if (response == null) {
            data = "";
        } else {
            data = new String(response);
        }
        // The dialog is dismissed before any listener call, so it closes whatever the listener
        // does afterwards; a null dialog means none was shown.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (api.listener != null) {
            try {
                SupportAction action = new Gson().fromJson(data,
                        SupportAction.class);
                // Status is compared as text, so "0" succeeds while "1" or a missing status fails;
                // calling equals on the literal avoids a NullPointerException when status is null.
                if ((action != null) && ("0".equals(action.status))) {
                    api.listener.onSuccess(action);
                } else {
                    api.listener.onFailure(null);
                }
            } catch (JsonSyntaxException e) {
                api.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, Header[] headers,
                                byte[] errorResponse, Throwable e) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (api.listener != null) {
            // On a transport error the listener gets the throwable's text, or null when no
            // throwable was supplied.
            api.listener.onFailure(e == null ? null : e.toString());
        }

    }
}
