package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.request.RechargeApi;
import com.calsazo.tutor.util.LoginUtil;

/**
 * Sends the typed card number for charging, with the activity receiving the result.
 */
final class RechargeCardSubmitListener implements View.OnClickListener {
    final RechargeCardActivity activity;

    RechargeCardSubmitListener(RechargeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The request is made only when LoginUtil.isFastDoubleClick() returns false.
        if ( LoginUtil.isFastDoubleClick() ) {
            return;
        }
        RechargeApi api = new RechargeApi(activity);
        api.setListener(activity);
        // Sends the raw input text; a new RechargeApi is built on each click.
        api.chargeByCard(activity.cardInput.getText().toString());
    }
}
