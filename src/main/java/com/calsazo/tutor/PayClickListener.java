/*
 * When a recharge amount is set, packs the money, the name and mobile fields and the chosen
 * platform into RequestParams. It sends them through the fragment's pay request together with the
 * host activity's handler, then logs the platform and amount.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.RequestParams;

final class PayClickListener implements View.OnClickListener {
    final VipRechargePayFragment fragment;

    PayClickListener(VipRechargePayFragment vipRechargePayFragment) {
        this.fragment = vipRechargePayFragment;
    }

    @Override
    public final void onClick(View v) {
        // Only a null amount stops the request. An empty string, which AmountTextWatcher leaves
        // when the custom field is cleared, is still sent.
        if (fragment.amount != null) {
                RequestParams params = new RequestParams();
                params.put("money", fragment.amount.toString());
                params.put("name", fragment.nameEdit.getText().toString());
                params.put("mobile", fragment.mobileEdit.getText().toString());
                params.put("platform", fragment.platform);
                fragment.payRequest.requestPay(params, fragment.platform, fragment.hostActivity.handler);
                Logger.e(fragment.logTag, "支付方式：" + fragment.platform + "\n充值金额：" + fragment.amount);
        }
    }
}
