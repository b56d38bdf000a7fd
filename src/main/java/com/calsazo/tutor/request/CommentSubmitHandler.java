/*
 * Handles the reply to a comment submission from CourseWareApi by reading status and msg from the
 * JSON body. Status "0" calls the listener's onSuccess with null. On every parsed reply the
 * server's msg is toasted through the owner's context4, and a non-zero status toasts it without
 * any listener callback.
 */
package com.calsazo.tutor.request;

import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentSubmitHandler extends AsyncHttpResponseHandler {
    final CourseWareApi owner;

    CommentSubmitHandler(CourseWareApi courseWareApi) {
        owner = courseWareApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = "";
        if (responseBody != null) json = new String(responseBody);

        if (owner.listener != null) {
            try {
                JSONObject jsobj = new JSONObject(json);

                // Both values are read with getString, so a missing status or msg key throws
                // JSONException and ends in onFailure(null).
                String status = jsobj.getString("status");
                String msg = jsobj.getString("msg");

                if ("0".equals(status)) {
                    owner.listener.onSuccess(null);
                    ViewUtils.showToast(owner.context4, msg);
                } else ViewUtils.showToast(owner.context4, msg);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                owner.listener.onFailure(null);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                Throwable error) {
        // A transport failure reports null to the listener and toasts a fixed network message.
        owner.listener.onFailure(null);
        ViewUtils.showToast(owner.context4, "网络异常");
    }
}
