/*
 * Handles a support-detail reply. The optional loading dialog is closed first, then the body is
 * parsed into a SupportDetailV2 and sent to the FriendApi listener: to onSuccess when it has a
 * result, and otherwise to onFailure.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.SupportDetailV2;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SupportDetailHandler extends AsyncHttpResponseHandler {
    final FriendApi api;
    final LoadingDialog dialog;

    SupportDetailHandler(FriendApi friendApi, LoadingDialog loadingDialog)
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
        // Dismissing before parsing means the dialog closes even when no listener is set.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (api.listener != null) {
            try {
                SupportDetailV2 supportDetail = new Gson()
                        .fromJson(data, SupportDetailV2.class);
                // Only the presence of result is checked, not any status field, so a reply with a
                // result counts as success.
                if ((supportDetail != null) && (supportDetail.result != null)) {
                    api.listener.onSuccess(supportDetail);
                } else {
                    api.listener.onFailure(null);
                }
            } catch (JsonSyntaxException e) {
                // A parse error is reported with the exception text, which separates it from the
                // null used for an empty reply.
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
            // A transport error passes the throwable's text, or null when none was supplied; the
            // listener is checked first.
            api.listener.onFailure(e != null ? e.toString() : null);
        }
    }
}
