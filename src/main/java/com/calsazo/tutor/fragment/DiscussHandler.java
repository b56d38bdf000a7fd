/*
 * Bridge handler for the page's discuss action. It opens MyAskListActivity from the fragment and
 * answers the page with a fixed text followed by the data it was sent.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.MyAskListActivity;

final class DiscussHandler implements BridgeHandler {
    final AnswerFragment fragment;

    DiscussHandler(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        fragment.startActivity(new Intent(fragment.activity, MyAskListActivity.class));
        function.onCallBack("showDiscuss response data from Java " + data);
    }
}
