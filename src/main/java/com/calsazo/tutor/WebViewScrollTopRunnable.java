/*
 * Scrolls an answer's web view back to the top. AnswerPageChangeListener posts it to the view's
 * queue, so the scroll runs after work already queued on that view.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.BridgeWebView;

final class WebViewScrollTopRunnable implements Runnable {
    final AnswerPageChangeListener listener;
    final BridgeWebView view;

    WebViewScrollTopRunnable(AnswerPageChangeListener listener, BridgeWebView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        // Guards against a null view, since this class can be built with any view.
        if (view != null) {
            view.scrollTo(0, 0);
        }
    }
}
