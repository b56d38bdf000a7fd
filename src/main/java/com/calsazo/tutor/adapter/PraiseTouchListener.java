/*
 * Touch handler for a post photo that turns a short tap into a praise and a longer press into a
 * save-image prompt. Press down records touchDownTime and sets the adapter's clickBlocked; release
 * records touchUpTime and compares the two. A tap raises the shown count at once, stores the
 * increase through CircleDataStore and adds one to the topic's praiseMap entry, which
 * PraiseSyncTask later turns into requests. Every down or up replaces any pending what-1 message
 * with one due 600 ms later, so clickBlocked clears 600 ms after the last touch.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.calsazo.tutor.R;
import com.calsazo.tutor.data.CircleDataStore;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.ConfirmDialog;

final class PraiseTouchListener implements View.OnTouchListener {
    final TopicPostAdapter adapter;
    private Context context;
    ViewHolder holder;
    private String topicId;

    private PraiseTouchListener(TopicPostAdapter topicPostAdapter, ViewHolder holder, String topicId, Context context) {
        adapter = topicPostAdapter;
        this.holder = holder;
        this.topicId = topicId;
        this.context = context;
    }

    /**
     * The byte parameter is ignored; it only gives this constructor a signature distinct from the
     * private one.
     */
    PraiseTouchListener(TopicPostAdapter topicPostAdapter, ViewHolder holder, String topicId, Context context, byte b) {
        this(topicPostAdapter, holder, topicId, context);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Action 0 is ACTION_DOWN; other actions and other view ids do nothing, yet true is always
        // returned so the event is consumed.
        if (v.getId() == R.id.postPhoto && action == 0) {
            adapter.clickBlocked = true;
            adapter.touchDownTime = System.currentTimeMillis();
            if (adapter.handler.hasMessages(1)) {
                adapter.handler.removeMessages(1);
            }
            Message msg = new Message();
            msg.what = 1;
            adapter.handler.sendMessageDelayed(msg, 600);
        }
        // Action 1 is ACTION_UP. The press length is touchUpTime minus touchDownTime.
        if (v.getId() == R.id.postPhoto && action == 1) {
            adapter.clickBlocked = true;
            if (adapter.handler.hasMessages(1)) {
                adapter.handler.removeMessages(1);
            }
            Message msg = new Message();
            msg.what = 1;
            adapter.handler.sendMessageDelayed(msg, 600);
            adapter.touchUpTime = System.currentTimeMillis();
            // a short tap praises the post, a long press offers to save the image
            if (adapter.touchUpTime - adapter.touchDownTime < 500) {
                // The shown value is the stored count plus one, read before increasePraise runs;
                // e.g. a stored 41 shows 42.
                holder.praiseCountView.setText(LoginUtil.formatCount((long) (CircleDataStore.getCount(context, topicId, "postPraiseCount") + 1)));
                CircleDataStore.increasePraise(context, topicId);
                // praiseMap counts taps per topic until the next sync, e.g. three quick taps leave
                // 3.
                if (adapter.praiseMap.containsKey(topicId)) {
                    int count = adapter.praiseMap.get(topicId).intValue() + 1;
                    adapter.praiseMap.put(topicId, count);
                } else {
                    adapter.praiseMap.put(topicId, 1);
                }
                TopicPostAdapter.showHeartAnimation(adapter, event.getRawX(), event.getRawY());
            } else {
                new ConfirmDialog(adapter.context, "确定要保存该图片吗？", "取消", "确认",
                        new SaveImageConfirmListener(this), (byte) 0).show();
                // The times are reset only after a long press; after a tap the next down
                // overwrites touchDownTime anyway.
                adapter.touchDownTime = 0;
                adapter.touchUpTime = 0;
            }
        }
        return true;
    }
}
