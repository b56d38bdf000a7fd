/*
 * Processes a bind reply for TopicApi. It first schedules the loading dialog's dismissal on the UI
 * thread, then maps the body through Gson to a BindModel and tells the owner's listener. Success
 * needs status 0 and a non-null result URL. Everything else fails, and a parsed model's server
 * message is shown as a toast.
 */
package com.calsazo.tutor.request;


import com.google.gson.Gson;
import com.calsazo.tutor.model.BindModel;
import com.calsazo.tutor.widget.LoadingDialog;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class BindResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Read by the dismiss tasks, which run on the UI thread.
     */
    final LoadingDialog dialog;
    final TopicApi owner;

    BindResponseHandler(TopicApi topicApi, LoadingDialog loadingdialog) {
        owner = topicApi;
        dialog = loadingdialog;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        // Dismissal is posted before parsing so the dialog closes even when the body turns out to
        // be unusable.
        owner.postToUi(new DismissOnSuccessTask(this));
        String response;
        if (responseBody == null)
            response = "";
        else
            response = new String(responseBody);
        // An empty body deserializes to null under Gson, which is reported as a failure with no
        // model.
        BindModel bindmodel = new Gson().fromJson(response, BindModel.class);
        if (bindmodel == null) {
            owner.listener.onFailure(null);
            return;
        }
        if (bindmodel.status == 0 && bindmodel.result != null && bindmodel.result.url != null)
            owner.listener.onSuccess(bindmodel);
        else {
            owner.listener.onFailure(bindmodel);
            ViewUtils.showToast(owner.context, bindmodel.msg);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        owner.postToUi(new DismissOnFailureTask(this));
        owner.listener.onFailure(null);
    }
}
