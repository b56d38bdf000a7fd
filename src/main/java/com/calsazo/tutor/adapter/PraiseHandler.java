/*
 * Handler bound to the creating thread's Looper for two praise messages: what 1 clears the
 * adapter's clickBlocked flag, and what 2 sends the batch from PraiseSyncTask and then empties
 * praiseRequests and praiseMap; other values are ignored.
 */
package com.calsazo.tutor.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class PraiseHandler extends Handler {
    final TopicPostAdapter adapter;

    PraiseHandler(TopicPostAdapter topicPostAdapter) {
        super();
        adapter = topicPostAdapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                adapter.clickBlocked = false;
                return;
            case 2:
                TopicPostAdapter.sendPraiseRequests(adapter, adapter.context, (ArrayList) msg.obj);
                adapter.praiseRequests.clear();
                adapter.praiseMap.clear();
                return;
            default:
                return;
        }
    }
}
