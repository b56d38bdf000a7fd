/*
 * Confirm-dialog listener behind ViewUtils.requestAnswerAudio: on confirm it sends a media request
 * for the expert and answer ids and reports the outcome to the caller's callback through
 * SendRequestCallback. Cancelling sends nothing and never calls the callback.
 */
package com.calsazo.util;

import android.content.Context;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.MediaRequest;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class RequestConfirmListener implements ConfirmDialogListener {
    final Context context;
    final String expertId;
    final String answerId;
    final ApiListener callback;

    RequestConfirmListener(Context context, String expertId, String answerId, ApiListener callback) {
        this.context = context;
        this.expertId = expertId;
        this.answerId = answerId;
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        // A fresh MediaRequest is built for each confirmation and bound to the dialog's context.
        MediaRequest requestApi = new MediaRequest(context);
        // SendRequestCallback passes success on to the callback and then shows a toast. Failures
        // are passed on without the toast.
        requestApi.setListener(new SendRequestCallback(callback, context));
        requestApi.sendRequest(expertId, answerId);
    }

    @Override
    public final void onCancel() {}
};
