/*
 * Posts a message type to the unread-count endpoint and hands the reply to a CountResponseHandler
 * bound to this loader. When the device is offline, the listener gets onFailure(null) and nothing
 * is sent.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * The unread count of a kind of message (3: all messages of the circle), as an Integer.
 */
public final class UnreadCountLoader extends BaseApi {
    public UnreadCountLoader(Context context) {
        super(context);
    }

    public final void load(int type) {
        RequestParams params = new RequestParams();
        // The type goes as its decimal string, for example 3 becomes "3".
        params.put("type", String.valueOf(type));
        // A loader with no listener does nothing at all when offline.
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/message/unreadCount", params,
                    new XXBHttpResponseHandler(context, new CountResponseHandler(this, false)));
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }
}
