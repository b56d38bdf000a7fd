/*
 * On payment success, opens VipLogActivity with the given intent, plays a slide transition and
 * finishes the host activity. A pending result is handed on to the fragment's own
 * payResultListener.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;

final class PayCallback implements PayResultListener {
    final VipRechargePayFragment fragment;
    final Intent intent;

    PayCallback(VipRechargePayFragment vipRechargePayFragment, Intent intent1) {
        fragment = vipRechargePayFragment;
        intent = intent1;
    }

    @Override
    public final void onPaySuccess(Context context) {
        // setClass replaces any target already set on the intent but keeps its extras, so data put
        // there earlier reaches the log screen.
        intent.setClass(fragment.hostActivity, VipLogActivity.class);
        fragment.startActivity(intent);
        fragment.hostActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.push_left_out);
        fragment.hostActivity.finish();
    }

    @Override
    public final void onPayPending(Context context, String msg, int tag) {
        fragment.payResultListener.onPayPending(context, msg, tag);
    }
}
