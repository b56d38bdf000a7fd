/*
 * Wraps a caller's ApiListener for the media request, passing both outcomes straight through and
 * adding a toast on success.
 */
package com.calsazo.util;

import android.content.Context;

import com.calsazo.tutor.request.ApiListener;

final class SendRequestCallback implements ApiListener {
    final ApiListener callback;
    final Context context;

    SendRequestCallback(ApiListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onSuccess(final Object result) {
        callback.onSuccess(result);
        // The toast comes after the callback and appears only if context is an Activity, because
        // showToast ignores other contexts.
        ViewUtils.showToast(context, "请求已发出");
    }

    @Override
    public final void onFailure(final Object reason) {
        callback.onFailure(reason);
    }
};
