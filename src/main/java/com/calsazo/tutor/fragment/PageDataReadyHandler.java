/*
 * When the page reports that it is ready, posts fragment.pageDataRunnable to the fragment's
 * handler, so it runs later rather than inside the bridge call. When fragment.data is null, it
 * only logs an error.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

final class PageDataReadyHandler implements BridgeHandler {
    final AnswerFragment fragment;

    PageDataReadyHandler(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        if (fragment.data != null) {
            fragment.handler.post(fragment.pageDataRunnable);
        } else {
            Logger.error("zt", "page data ready data object is null");
        }
    }
}
