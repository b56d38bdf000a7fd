/*
 * Parses the purchase reply with Gson into a BuyModel and reports it through the CourseWareApi's
 * listener, which is read when the reply arrives. With no listener the reply is dropped.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.BuyModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of payment/api/buyExercises: the BuyModel goes to the listener when its status is 0;
 * otherwise the msg, or a network-error text when the request failed.
 */
final class BuyExercisesHandler extends AsyncHttpResponseHandler {
    final CourseWareApi api;

    BuyExercisesHandler(CourseWareApi api) {
        this.api = api;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (api.listener == null) {
            return;
        }
        BuyModel model;
        try {
            // Gson yields null for an empty body and throws on malformed JSON; both end as
            // onFailure(null) below.
            model = new Gson().fromJson(responseBody == null ? "" : new String(responseBody), BuyModel.class);
        } catch (JsonSyntaxException e) {
            model = null;
        }
        if (model != null && model.status == 0) {
            api.listener.onSuccess(model);
        } else {
            api.listener.onFailure(model == null ? null : model.msg);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (api.listener != null) {
            // Unlike a refused purchase, a failed request gives the listener a fixed text instead
            // of null.
            api.listener.onFailure("网络连接错误");
        }
    }
}
