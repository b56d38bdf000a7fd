/*
 * Carries a parsed login reply and, when run, passes it to the listener of the UserApi that owns
 * the handler; UserApi.runOnUi runs it.
 */
package com.calsazo.tutor.request;

import org.json.JSONObject;

final class JsonResultRunnable
        implements Runnable {
    final JSONObject json;
    final LoginResponseHandler handler;

    JsonResultRunnable(LoginResponseHandler loginResponseHandler, JSONObject json) {
        this.handler = loginResponseHandler;
        this.json = json;
    }

    @Override
    public final void run() {
        this.handler.owner.listener.onSuccess(this.json);
    }
}
