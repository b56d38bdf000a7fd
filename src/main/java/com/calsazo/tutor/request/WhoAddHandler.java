/*
 * Decodes a reply into a WhoAddModel for the FriendApi listener. Unlike the amount handlers,
 * success also requires the status string to be "0".
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.WhoAddModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class WhoAddHandler extends AsyncHttpResponseHandler {
    final FriendApi api;

    WhoAddHandler(FriendApi friendApi)
    {
        super();
        this.api = friendApi;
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
        if (api.listener != null) {
            try {
                WhoAddModel friend = new Gson().fromJson(data,
                        WhoAddModel.class);
                // Status is read only when the model exists, so an empty body, which parses to
                // null, cannot throw here.
                String status = friend != null ? friend.status : null;
                // All three conditions must hold; for example, a reply with a result but status
                // "1" reports onFailure(null).
                if ((friend != null) && (friend.result != null) && ("0".equals(status))) {
                    api.listener.onSuccess(friend);
                } else {
                    api.listener.onFailure(null);
                }
            } catch (JsonSyntaxException e) {
                // A malformed body is reported with the exception text rather than null.
                api.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, Header[] headers,
                                byte[] errorResponse, Throwable e) {
        // Transport errors report null regardless of the code or throwable.
        api.listener.onFailure(null);
    }
}
