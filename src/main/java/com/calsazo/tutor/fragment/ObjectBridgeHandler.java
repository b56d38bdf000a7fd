/*
 * Bridge handler that parses the page's payload as a JSON object and opens the interaction detail
 * through AnswerFragment.startInteractionDetail.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

final class ObjectBridgeHandler implements BridgeHandler {
    final AnswerFragment fragment;

    ObjectBridgeHandler(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void handler(String data, CallBackFunction callback) {
        try {
            this.fragment.startInteractionDetail(new JSONObject(data));
        } catch (JSONException e) {
            // On malformed JSON the stack trace is printed and no detail is opened.
            e.printStackTrace();
        }
    }
}
