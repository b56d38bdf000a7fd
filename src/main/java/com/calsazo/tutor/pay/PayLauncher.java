/*
 * Starts BasePayActivity for a result and maps each PayType to a new BasePayFragment subclass.
 */
package com.calsazo.tutor.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.tutor.BasePayActivity;
import com.calsazo.tutor.BasePayFragment;
import com.calsazo.tutor.VipRechargePayFragment;
import com.calsazo.tutor.WalletPayFragment;
import com.calsazo.tutor.fragment.CoursePurchaseFragment;
import com.calsazo.tutor.fragment.XxbMemberFragment;

/**
 * 支付启动帮助类
 */
public final class PayLauncher {

    /**
     * Request code for startActivityForResult, so the caller's onActivityResult can recognise this
     * screen's result.
     */
    public static final int PAY_REQUEST = 10000;

    /**
     * A null bundle is replaced with a new one. Otherwise, the caller's bundle itself gains
     * titleResId and payType under those keys before its extras are put into the intent.
     */
    public static void startPay(Activity activity, Bundle bundle, int titleResId, PayType payType) {
        Intent intent = new Intent(activity, BasePayActivity.class);
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putInt("titleResId", titleResId);
        bundle.putSerializable("payType", payType);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, PAY_REQUEST);
    }

    /**
     * Returns a new fragment on each call. The default branch returns null, and a null payType
     * throws NullPointerException at the switch.
     */
    public static BasePayFragment createPayFragment(PayType payType) {
        BasePayFragment payFragment = null;
        switch (payType) {
            case WALLET:
                payFragment = new WalletPayFragment();
                break;

            case VIP:
                payFragment = new VipRechargePayFragment();
                break;

            case COURSE_WARE:
                payFragment = new CoursePurchaseFragment();
                break;

            case XXB_MEMBER:
                payFragment = new XxbMemberFragment();
                break;

            default:
                break;
        }
        return payFragment;
    }

}
