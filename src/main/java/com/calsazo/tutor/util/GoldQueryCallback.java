/*
 * Refreshes the cached gold balance from a balance query reply. A status of 0 stores
 * result.totalGold divided by 10 in UserPrefs, and any other status shows the server's msg in a
 * toast.
 */
package com.calsazo.tutor.util;

import android.content.Context;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class GoldQueryCallback implements com.calsazo.tutor.request.ApiListener {

    final Context context;

    GoldQueryCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject)response;

        try {
            int status = json.getInt("status");
            if(status == 0) {
                JSONObject result = json.getJSONObject("result");
                int totalGold = result.getInt("totalGold");
                // Integer division drops the remainder: 95 is stored as 9, and 9 as 0.
                UserPrefs.setBalance(this.context, totalGold / 10);
            } else {
                String msg = json.getString("msg");
                ViewUtils.showToast(this.context, msg);
            }
        } catch (JSONException e) {
            // Parse errors are only printed and leave the cached balance unchanged.
            e.printStackTrace();
        }

    }

    /**
     * Failed requests leave the cached balance unchanged.
     */
    @Override
    public final void onFailure(Object response) {
    }
}
