/*
 * Parses the grade-list reply into a GradeWhole with Gson and hands it to the MessageSender's
 * listener. Success needs a numeric status of 0. A body Gson cannot read, a null result or any
 * other status goes to onFailure, and a transport failure goes to onFailure(null).
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.GradeWhole;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of the grade list: the GradeWhole, marked with the list type it was asked for, goes to the
 * listener when its status is 0.
 */
final class GradeListHandler extends AsyncHttpResponseHandler {
    /**
     * The MessageSender is only read for its listener, which is looked up when each reply arrives.
     */
    final MessageSender sender;
    /**
     * Matches the type that MessageSender.request(int) sent: 0 or 1.
     */
    final int type;

    GradeListHandler(MessageSender sender, int type) {
        this.sender = sender;
        this.type = type;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (sender.listener == null) {
            return;
        }
        GradeWhole whole;
        try {
            // Gson reads an empty or null body as a null GradeWhole, which falls through to
            // onFailure(null).
            whole = new Gson().fromJson(responseBody == null ? "" : new String(responseBody), GradeWhole.class);
        } catch (JsonSyntaxException e) {
            whole = null;
        }
        if (whole != null && whole.status == 0) {
            // Stamps the requested list type onto the result, so a listener that asked for both
            // lists can tell them apart.
            whole.type = type;
            sender.listener.onSuccess(whole);
        } else {
            sender.listener.onFailure(whole == null ? null : whole.msg);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (sender.listener != null) {
            sender.listener.onFailure(null);
        }
    }
}
