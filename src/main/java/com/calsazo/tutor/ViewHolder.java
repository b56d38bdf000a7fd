/*
 * Holds the title, container and check views of one recharge row, so RechargeOptionAdapter does
 * not look them up again when the row is recycled.
 */
package com.calsazo.tutor;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
    TextView title;
    RelativeLayout container;
    ImageView check;
    final RechargeOptionAdapter adapter;

    ViewHolder(RechargeOptionAdapter rechargeOptionAdapter) {
        adapter = rechargeOptionAdapter;
    }
}
