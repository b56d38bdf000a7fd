/*
 * Wraps a loading dialog in a Runnable so that TopicApi.postToUi can dismiss it on the UI thread.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.widget.LoadingDialog;

/**
 * Dismiss dialog
 */
final class DismissDialogTask implements java.lang.Runnable {

    final TopicApi api;
    final LoadingDialog dialog;

    DismissDialogTask(TopicApi api, LoadingDialog dialog) {
        this.api = api;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
