/*
 * Turns the workbook download-URL reply into a WBDownLoadModel for the QuestionDataLoader
 * listener. The body is parsed as JSON to check that status is 0, then mapped by Gson. A non-zero
 * status or a null model reports the server's "msg", and JSON errors report the exception text.
 * Transport failures report the throwable's text, or "" when there is none.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.WBDownLoadModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class WbDownloadResponseHandler extends AsyncHttpResponseHandler {
    final QuestionDataLoader requester;

    WbDownloadResponseHandler(QuestionDataLoader questiondataloader) {
        requester = questiondataloader;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        try {
            // A null body becomes an empty byte array, so the resulting empty text fails parsing
            // inside the try and ends in the catch.
            JSONObject object = new JSONObject(new String(responseBody == null ? new byte[0] : responseBody));
            if (object.getInt("status") == 0) {
                // The already-checked object is turned back into text so Gson can map it onto the
                // model class.
                WBDownLoadModel model = new Gson().fromJson(object.toString(), WBDownLoadModel.class);
                if (model != null)
                    requester.listener.onSuccess(model);
                else
                    requester.listener.onFailure(object.getString("msg"));
            } else {
                requester.listener.onFailure(object.getString("msg"));
            }
        }
        catch (JSONException e) {
            requester.listener.onFailure(e.toString());
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        if (requester.listener != null) {
            String message;
            if (throwable == null)
                message = "";
            else
                message = throwable.toString();
            requester.listener.onFailure(message);
        }
    }
}
