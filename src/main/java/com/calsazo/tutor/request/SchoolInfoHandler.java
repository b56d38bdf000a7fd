/*
 * Handles an AreaApi reply for school data: it logs the raw body under the tag "zt" and parses it
 * as an AreaMode. The AreaApi's listener gets the same split as area replies. Status 0 goes to
 * onSuccess, another status to onFailure with the model, a null parse to onFailure with the raw
 * text, and malformed JSON to onFailure with the exception text.
 */
package com.calsazo.tutor.request;

import android.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.AreaMode;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SchoolInfoHandler extends AsyncHttpResponseHandler {
    final AlertDialog dialog;
    final AreaApi owner;

    SchoolInfoHandler(AreaApi areaApi, AlertDialog dialog) {
        this.owner = areaApi;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String message = "";
        if (responseBody != null) {
            message = new String(responseBody);
        }
        Logger.info("zt", "学校：" + message);
        if (owner.listener != null) {
            Gson gson = new Gson();
            try {
                AreaMode areaMode = gson.fromJson(message, AreaMode.class);
                if (areaMode != null && areaMode.status == 0) {
                    owner.listener.onSuccess(areaMode);
                } else if (areaMode != null) {
                    owner.listener.onFailure(areaMode);
                } else {
                    owner.listener.onFailure(message);
                }
            } catch (JsonSyntaxException e) {
                owner.listener.onFailure(e.toString());
            }
        }
        // Dismissal runs after the listener call, and also when no listener is set; a transport
        // failure shows a toast instead, skips the listener, and still dismisses.
        AreaApi.dismissDialog(dialog);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        ViewUtils.showToast(owner.context, "没有网络了，检查一下吧！");
        AreaApi.dismissDialog(dialog);
    }
}
