/*
 * Times each press on the post image using firstTapTime and secondTapTime, which are kept on the
 * activity. A release within 500 ms shows the raised count at once, stores it through
 * CircleDataStore, and adds to indexMap for PraiseSubmitTask to batch. A slower release opens a
 * confirm dialog that hands off to ImageSaveConfirmListener.
 */
package com.calsazo.tutor;

import android.view.MotionEvent;
import android.view.View;

import com.calsazo.tutor.data.CircleDataStore;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.ConfirmDialog;

final class PraiseTouchListener implements View.OnTouchListener {
    final CircleDetailActivity activity;

    PraiseTouchListener(CircleDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor just delegates to the one-argument form.
     */
    PraiseTouchListener(CircleDetailActivity activity, byte b) {
        this(activity);
    }

    // a short tap praises the post, a long press offers to save the image
    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getAction();
        if (v.getId() == R.id.image && action == MotionEvent.ACTION_DOWN) {
            // The press time goes into firstTapTime and the release time into secondTapTime.
            activity.firstTapTime = System.currentTimeMillis();
        }
        if (v.getId() == R.id.image && action == MotionEvent.ACTION_UP) {
            activity.secondTapTime = System.currentTimeMillis();
            // Example: a press at 1000 ms and a release at 1300 ms give 300, which is under 500,
            // so it counts as a praise. A release at 1600 ms gives 600 and opens the dialog.
            if (activity.secondTapTime - activity.firstTapTime < 500L) {
                int originalCount = CircleDataStore.getCount(activity.context, activity.topicId, "postPraiseCount");
                // The label shows the stored count plus one, read before increasePraise runs.
                activity.praiseCountView.setText(LoginUtil.formatCount(originalCount + 1));
                CircleDataStore.increasePraise(activity.context, activity.topicId);
                // indexMap counts taps per topic until the next batch; three quick taps leave
                // topicId mapped to 3.
                if (!activity.indexMap.containsKey(activity.topicId)) {
                    activity.indexMap.put(activity.topicId, 1);
                } else {
                    activity.indexMap.put(activity.topicId, activity.indexMap.get(activity.topicId) + 1);
                }
                CircleDetailActivity.showPraiseBurst(activity, ev.getRawX(), ev.getRawY());
            } else {
                new ConfirmDialog(activity.context, "确定要保存该图片吗？",
                        "取消", "确认", new ImageSaveConfirmListener(PraiseTouchListener.this), (byte) 0).show();
                // Only this path resets both times to 0.
                activity.firstTapTime = 0;
                activity.secondTapTime = 0;
            }
        }

        // Returns true for every event, so the view consumes all the touches it receives.
        return true;
    }
}
