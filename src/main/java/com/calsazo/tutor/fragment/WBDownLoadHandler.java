/*
 * Bridge handler that defers its work: the raw payload is posted in a WBDownLoadRunnable to the
 * fragment's handler and handled there.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final class WBDownLoadHandler implements BridgeHandler {
    final AnswerFragment fragment;

    WBDownLoadHandler(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        this.fragment.handler.post(new WBDownLoadRunnable(this, data));
    }
}
