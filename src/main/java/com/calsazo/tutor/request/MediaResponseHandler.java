/*
 * Handles the media-list reply for a question requested through QuestionDataLoader.fetchMedias,
 * first closing the loading dialog when one was shown. The body is mapped by Gson to a
 * MediaV2DataModel. Status 0 delivers the model and any other status delivers the server message.
 * Malformed JSON and transport failures deliver the localized network-failure string, but only
 * when both listener and context are set.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.MediaV2DataModel;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class MediaResponseHandler extends AsyncHttpResponseHandler {
    final QuestionDataLoader requester;
    /**
     * Mirrors the flag given to fetchMedias, so the dialog is dismissed only when it was actually
     * shown.
     */
    final boolean showDialog;
    final LoadingDialog dialog;

    MediaResponseHandler(QuestionDataLoader questiondataloader, boolean showDialog, LoadingDialog loadingdialog) {
        requester = questiondataloader;
        this.showDialog = showDialog;
        dialog = loadingdialog;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        // Dismissal comes before any parsing so the dialog cannot stay open on a bad body.
        if (showDialog)
            dialog.dismiss();
        String response;
        if (responseBody == null)
            response = "";
        else
            response = new String(responseBody);
        MediaV2DataModel model;
        try {
            model = new Gson().fromJson(response, MediaV2DataModel.class);
        } catch (JsonSyntaxException e) {
            if (requester.listener != null && requester.context != null)
                requester.listener.onFailure(requester.context.getString(R.string.network_request_failed));
            return;
        }
        // A null model, as from an empty body, yields no callback at all.
        if (model != null && requester.listener != null)
            if (model.status == 0)
                requester.listener.onSuccess(model);
            else
                requester.listener.onFailure(model.msg);
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        if (showDialog)
            dialog.dismiss();
        if (requester.listener != null && requester.context != null)
            requester.listener.onFailure(requester.context.getString(R.string.network_request_failed));
    }
}
