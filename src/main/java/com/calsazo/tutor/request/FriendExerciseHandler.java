/*
 * Decodes a friend-exercise reply into a FriendExerciseModel for the FriendApi listener. When a
 * listener is set, the model reaches onSuccess only if it and its result are non-null, and every
 * other outcome becomes onFailure.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.FriendExerciseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class FriendExerciseHandler extends AsyncHttpResponseHandler {
    final FriendApi api;

    FriendExerciseHandler(FriendApi friendApi)
    {
        super();
        this.api = friendApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] retVal)
    {
        String data = "";
        if (retVal == null) {
            data = "";
        } else {
            data = new String(retVal);
        }
        // Parsing is skipped entirely when no listener is set, since there is no one to receive
        // the result.
        if (api.listener != null) {
            try {
                FriendExerciseModel friend = new Gson().fromJson(data,
                        FriendExerciseModel.class);
                // An empty body parses to null, and a body such as {} leaves result null; both
                // report onFailure(null).
                if ((friend != null) && (friend.result != null)) {
                    api.listener.onSuccess(friend);
                } else {
                    api.listener.onFailure(null);
                }
            } catch (JsonSyntaxException e) {
                api.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, Header[] headers,
                                byte[] errorResponse, Throwable e) {
        // Transport errors ignore the code, the body and the throwable, and report null.
        api.listener.onFailure(null);
    }
}
