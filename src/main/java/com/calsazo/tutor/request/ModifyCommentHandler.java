/*
 * Reads status and msg from the JSON reply to ExerciseCommentApi.modifyComment and turns them into
 * a listener callback. Status 0 reports a fixed success text and status -1 reports the server msg
 * as a failure. Any other status, for example 1, makes no callback.
 */
package com.calsazo.tutor.request;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class ModifyCommentHandler extends AsyncHttpResponseHandler {
    final ExerciseCommentApi owner;

    ModifyCommentHandler(ExerciseCommentApi exerciseCommentApi) {
        owner = exerciseCommentApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
        if (owner.listener != null) {
            try {
                // new String(null) throws NullPointerException. So a null body, like invalid JSON
                // or a missing key, ends in the general catch and reports a fixed parse-error
                // text.
                JSONObject jsonobject = new JSONObject(new String(body));
                int status = jsonobject.getInt("status");
                String msg = jsonobject.getString("msg");
                if (status == 0) owner.listener.onSuccess("您已成功修改评语！");
                else if (status == -1) owner.listener.onFailure(msg);
            } catch (JsonSyntaxException jsonsyntaxexception) {
                owner.listener.onFailure("网络解析出错");
            } catch (Exception e) {
                owner.listener.onFailure("网络解析出错");
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
        if (owner.listener != null) owner.listener.onFailure("网络连接错误");
    }
}
