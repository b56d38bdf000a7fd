/*
 * Handles taps on rows of the JsBridgeActivity options popup. Each tap first closes and clears the
 * popup, and only the first row then toggles the collect state.
 */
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
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a popup, the reset is skipped as well.
        if (this.activity.optionsPopup != null) {
            this.activity.optionsPopup.dismiss();
            // Setting the field to null makes later null checks on optionsPopup treat the popup as
            // gone.
            this.activity.optionsPopup = null;
        }
        // Only position 0 acts, calling changeCollect with 2 when isCollected is true and with 1
        // otherwise; every other row only closes the popup.
        switch (position) {
            case 0:
                if (activity.isCollected) {
                    activity.changeCollect(2);
                    return;
                }
                activity.changeCollect(1);
                return;
        }
    }

}
