/*
 * Opens RechargeCardActivity for a result. The outcome comes back to RechargeOptionActivity tagged
 * with request code 10000, so handling there must match that code.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.view.View;

final class RechargeCardOpenListener implements View.OnClickListener {
    final RechargeOptionActivity activity;

    RechargeCardOpenListener(RechargeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, RechargeCardActivity.class);
        activity.startActivityForResult(intent, 10000);
    }
}
