/*
 * Bridge handler that parses the page's JSON payload and asks AnswerFragment to play audio with
 * it.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonBridgeHandler implements BridgeHandler {
    final AnswerFragment fragment;

    JsonBridgeHandler(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void handler(String data, CallBackFunction callback) {
        try {
            this.fragment.playAudio(new JSONObject(data));
        } catch (JSONException e) {
            // Malformed JSON is only printed, so no audio plays and the page's callback is not
            // answered.
            e.printStackTrace();
        }
    }
}
