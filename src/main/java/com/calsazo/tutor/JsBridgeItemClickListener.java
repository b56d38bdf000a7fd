package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

/** 弹出菜单条目点击 */
final class JsBridgeItemClickListener implements AdapterView.OnItemClickListener {
    final JsBridgeActivity activity;

    JsBridgeItemClickListener(JsBridgeActivity jsBridgeActivity) {
        this.activity = jsBridgeActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Without a popup, access$3000 is skipped as well.
        if (this.activity.menuPopup != null) {
            this.activity.menuPopup.dismiss();
            JsBridgeActivity.access$3000(this.activity);
        }
        // Only position 0 acts: it passes 2 when activity.isCollected is true, else 1. Other
        // positions do nothing.
        switch (paramInt) {
            case 0:
                if (activity.isCollected) {
                    JsBridgeActivity.access$2600(activity, 2);
                    return;
                }
                JsBridgeActivity.access$2600(activity, 1);
                return;
        }
    }

}
