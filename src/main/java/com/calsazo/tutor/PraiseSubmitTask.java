/*
 * Timer task that turns the per-topic tap counts in indexMap into PraiseRequest objects. It
 * appends them to praiseList and posts that list to the activity's handler as message 1.
 */
package com.calsazo.tutor;

import android.os.Message;

import com.calsazo.tutor.model.PraiseRequest;

import java.util.Map;
import java.util.TimerTask;

final class PraiseSubmitTask extends TimerTask {
    final CircleDetailActivity activity;
    PraiseSubmitTask(CircleDetailActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // When no taps are recorded, nothing is sent. Example: indexMap {t1: 3} adds one request
        // with topic_id t1 and count 3.
        if (!activity.indexMap.isEmpty()) {
            for (Map.Entry<String, Integer> entry : activity.indexMap.entrySet()) {
                PraiseRequest request = new PraiseRequest();
                request.topic_id = entry.getKey();
                request.count = entry.getValue();
                activity.praiseList.add(request);
            }

            Message msg = new Message();
            msg.what = 1;
            msg.obj = activity.praiseList;
            activity.handler.sendMessage(msg);
        }
    }
}
