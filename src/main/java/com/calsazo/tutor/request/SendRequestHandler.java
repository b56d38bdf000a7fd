/*
 * Receives the reply to FriendApi.sendFriendRequest. On both success and failure the LoadingDialog
 * that method opened is dismissed before anything else. The body is parsed as a
 * SendAddFriendModel, and the FriendApi's listener gets onSuccess only for status "0". Other
 * statuses, an absent body or a null parse give onFailure(null), and malformed JSON gives
 * onFailure with the exception text.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.SendAddFriendModel;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SendRequestHandler extends AsyncHttpResponseHandler {
    final FriendApi owner;
    final LoadingDialog dialog;

    SendRequestHandler(FriendApi friendApi, LoadingDialog loadingDialog) {
        owner = friendApi;
        dialog = loadingDialog;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String message = "";
        if (responseBody != null) {
            message = new String(responseBody);
        }
        if(dialog != null) {
            dialog.dismiss();
        }
        if (owner.listener != null) {
            Gson gson = new Gson();
            try {
                SendAddFriendModel sendAddFriendModel =  gson.fromJson(message , SendAddFriendModel.class);
                // Example: a reply with status "0" reaches onSuccess with the model, while status
                // "2" reaches onFailure(null) and the model is dropped.
                if(sendAddFriendModel != null && "0".equals(sendAddFriendModel.status)){
                    owner.listener.onSuccess(sendAddFriendModel);
                }else{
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
        if(dialog != null) {
            dialog.dismiss();
        }
        if (owner.listener != null) {
            // Transport failures pass the Throwable's text, or null when none was given.
            owner.listener.onFailure(error != null ? error.toString() : null);
        }
    }
}
