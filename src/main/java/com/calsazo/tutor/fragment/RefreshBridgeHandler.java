/*
 * Bridge handler that ignores the page's payload and callback and simply makes AnswerFragment
 * fetch the question again.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final class RefreshBridgeHandler implements BridgeHandler {
    final AnswerFragment fragment;

    RefreshBridgeHandler(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void handler(String data, CallBackFunction callback) {
        this.fragment.fetchQuestion();
    }
}
