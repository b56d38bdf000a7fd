package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.request.PayApi2;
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
        // The request is made only when LoginUtil.isLoggedIn() returns false.
        if ( LoginUtil.isLoggedIn() ) {
            return;
        }
        PayApi2 api = new PayApi2(activity);
        api.setListener(activity);
        // Sends the raw input text; a new PayApi2 is built on each click.
        api.chargeByCard(activity.cardInput.getText().toString());
    }
}
