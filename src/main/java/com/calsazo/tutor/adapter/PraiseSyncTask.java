package com.calsazo.tutor.adapter;

import android.os.Message;

import com.calsazo.tutor.model.PraiseRequest;

import java.util.Map;
import java.util.TimerTask;

/**
 * Runs on the Timer's thread. It only collects pending praises and hands them to handler,
 * which sends them and clears the collections on its own thread.
 */
final class PraiseSyncTask extends TimerTask {
    final TopicPostAdapter adapter;

    PraiseSyncTask(TopicPostAdapter topicPostAdapter) {
        super();
        adapter = topicPostAdapter;
    }

    @Override
    public final void run() {
        // Nothing is posted when no praise is pending.
        if (!adapter.praiseMap.isEmpty()) {
            for (Map.Entry entry : adapter.praiseMap.entrySet()) {
                PraiseRequest pr = new PraiseRequest();
                pr.topic_id = ((String) entry.getKey());
                pr.count = ((Integer) entry.getValue()).intValue();
                adapter.praiseRequests.add(pr);
            }
            Message msg = new Message();
            msg.what = 2;
            msg.obj = adapter.praiseRequests;
            adapter.handler.sendMessage(msg);
        }
    }
}
