/*
 * Receives the batched praise list on this handler's thread, sends it through the activity, then
 * empties both praise buffers.
 */
package com.calsazo.tutor;

import android.os.Handler;
import android.os.Message;

import com.calsazo.tutor.model.PraiseRequest;

import java.util.ArrayList;

final class PraiseResultHandler extends Handler {
    final CircleDetailActivity activity;
    PraiseResultHandler(CircleDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ArrayList<PraiseRequest> list = (ArrayList<PraiseRequest>) msg.obj;
                // msg.obj is the activity's own praiseList object, so it is cleared only after
                // sendPraises returns. Clearing indexMap as well means the next batch holds only
                // new taps.
                CircleDetailActivity.sendPraises(activity, activity.context, list);
                activity.praiseList.clear();
                activity.indexMap.clear();
                break;
        }
    }
}
