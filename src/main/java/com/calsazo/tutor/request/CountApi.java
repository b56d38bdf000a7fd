/*
 * Posts the message type as text to the unread-count endpoint when a network is up, and otherwise
 * reports onFailure(null) at once.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * The count of a kind of message (3: all), as the reply JSONObject (result.count).
 */
public final class CountApi extends BaseApi {
    public CountApi(Context context) {
        super(context);
    }

    public final void fetchCount(int type) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(type));
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/message/unreadCount", params,
                    new XXBHttpResponseHandler(context, new CountResponseHandler(this, true)));
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }
}
