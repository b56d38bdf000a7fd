/*
 * Bridge handler that parses the page's data as a JSON object and hands it to
 * AnswerFragment.onRequestMediaFail. Text that is not a JSON object only prints a stack trace, and
 * the callback is never called.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResultHandler implements BridgeHandler {
    final AnswerFragment fragment;

    JsonResultHandler(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        try {
            AnswerFragment.onRequestMediaFail(fragment, new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
