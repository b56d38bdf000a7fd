/*
 * Bridge handler that forwards the page's raw payload string to AnswerFragment.onPayMedia with
 * mode 1; ModeTwoBridgeHandler does the same with mode 2.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final class ModeOneBridgeHandler implements BridgeHandler {
    final AnswerFragment album;

    ModeOneBridgeHandler(AnswerFragment answerFragment) {
        this.album = answerFragment;
    }

    @Override
    public final void handler(String data, CallBackFunction callback) {
        AnswerFragment.onPayMedia(this.album, data, 1);
    }
}
