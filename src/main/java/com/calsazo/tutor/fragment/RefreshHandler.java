/*
 * Bridge handler that answers the page's refresh request by calling fragment.sendUserInfo. It
 * ignores the data and never calls back.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final class RefreshHandler implements BridgeHandler {
    final AnswerFragment fragment;

    RefreshHandler(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        fragment.sendUserInfo();
    }
}
