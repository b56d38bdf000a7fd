/*
 * Reads the user's gold total from a balance query reply and caches it in UserPrefs. It then
 * either buys at once through LoginUtil.purchase or opens the recharge dialog. The mode, count,
 * adapter and ids are held only to pass on to the purchase, and the request code only to pass on
 * to the recharge dialog.
 */
package com.calsazo.tutor.util;

import android.app.Activity;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class GoldCheckCallback implements com.calsazo.tutor.request.ApiListener {

    final Activity activity;
    final int requiredGold;
    final int mode;
    final int count;
    final PurchaseCallback adapter;
    final String[] ids;
    final int rechargeRequestCode;

    GoldCheckCallback(Activity activity, int requiredGold, int mode, int count, PurchaseCallback adapter, String[] ids, int rechargeRequestCode) {
        this.activity = activity;
        this.requiredGold = requiredGold;
        this.mode = mode;
        this.count = count;
        this.adapter = adapter;
        this.ids = ids;
        this.rechargeRequestCode = rechargeRequestCode;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a JSONObject; anything else throws ClassCastException, which the
        // catch below does not handle.
        JSONObject json = (JSONObject)response;

        try {
            int status = json.getInt("status");
            if(status == 0) {
                JSONObject result = json.getJSONObject("result");
                int totalGold = result.getInt("totalGold");
                // The stored balance is totalGold divided by 10 with integer division, so a total
                // of 95 is stored and compared as 9; with requiredGold 10 that total leads to the
                // recharge dialog.
                UserPrefs.setBalance(activity, totalGold / 10);
                // Buy directly when the balance is enough, otherwise offer to recharge
                if(totalGold / 10 >= this.requiredGold) {
                    LoginUtil.purchase(activity, mode, count, adapter, ids);
                } else {
                    LoginUtil.showRechargeDialog(activity, rechargeRequestCode);
                }
            } else {
                // Any nonzero status shows the server's msg text and neither buys nor offers a
                // recharge.
                String msg = json.getString("msg");
                ViewUtils.showToast(activity, msg);
            }
        } catch (JSONException e) {
            // A missing or mistyped field is only printed; the user sees no message and nothing is
            // bought.
            e.printStackTrace();
        }

    }

    /**
     * Request failures are ignored, so the user gets no feedback.
     */
    @Override
    public final void onFailure(Object response) {
    }
}
