/*
 * Parses the reply to FriendApi.getSupportMeList as a WhoAddModel and passes it to the FriendApi's
 * listener when its result is present. A null model or result yields onFailure(null), and
 * malformed JSON yields onFailure with the exception text. Any transport failure yields
 * onFailure(null).
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.WhoAddModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SupportListHandler extends AsyncHttpResponseHandler {

    final FriendApi owner;

    SupportListHandler(FriendApi friendApi) {
        owner = friendApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String message = "";
        if (responseBody != null) {
            message = new String(responseBody);
        }
        if (owner.listener != null) {
            Gson gson = new Gson();
            try {
                WhoAddModel whoAddModel = gson.fromJson(message, WhoAddModel.class);
                // Success depends only on result being non-null; nothing else in the reply is
                // inspected here.
                if (whoAddModel != null && whoAddModel.result != null) {
                    owner.listener.onSuccess(whoAddModel);
                } else {
                    owner.listener.onFailure(null);
                }
            } catch (JsonSyntaxException e) {
                owner.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                Throwable error) {
        owner.listener.onFailure(null);

    }
}
