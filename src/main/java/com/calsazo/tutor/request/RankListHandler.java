/*
 * Decodes the reply requested by FriendApi.getRankList, for any of its three types, into a
 * RankList and notifies the FriendApi's listener.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.RankList;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class RankListHandler extends AsyncHttpResponseHandler {

    final FriendApi owner;

    RankListHandler(FriendApi friendApi) {
        owner = friendApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = "";
        if (responseBody != null) {
            json = new String(responseBody);
        }
        if (owner.listener != null) {
            Gson gson = new Gson();
            try {
                RankList rankList = gson.fromJson(json, RankList.class);
                // Status is compared as the string "0". Example: a reply with status "0" reaches
                // onSuccess, while status "1" or a missing status reaches onFailure(null).
                if (rankList != null && "0".equals(rankList.status)) {
                    owner.listener.onSuccess(rankList);
                } else {
                    owner.listener.onFailure(null);
                }
            } catch (JsonSyntaxException e) {
                owner.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Transport failures also report onFailure(null), with no detail.
        owner.listener.onFailure(null);
    }
}
