/*
 * Decodes a friend-detail reply into a FriendDetailModel for the FriendApi listener. The model
 * goes to onSuccess only when both it and its result are non-null, and any other parsed outcome
 * goes to onFailure.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.FriendDetailModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class FriendDetailHandler extends AsyncHttpResponseHandler {
    final FriendApi api;

    FriendDetailHandler(FriendApi friendApi)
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
        // With no listener set, the body is dropped unparsed. Only this path checks for a missing
        // listener; the failure callback below calls it directly.
        if (api.listener != null) {
            try {
                FriendDetailModel friend = new Gson().fromJson(data,
                        FriendDetailModel.class);
                if ((friend != null) && (friend.result != null)) {
                    api.listener.onSuccess(friend);
                } else {
                    api.listener.onFailure(null);
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is caught and reported with the exception text instead of null,
                // so a caller can tell a parse error apart from an empty or result-less reply.
                api.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, Header[] headers,
                                byte[] errorResponse, Throwable e) {
        api.listener.onFailure(null);
    }
}
