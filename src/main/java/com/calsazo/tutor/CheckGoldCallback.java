/*
 * Checks the gold balance before an audio purchase. A status of 0 stores totalGold in unusedCount
 * and compares it with payAmount. With enough gold, a logged-out user is sent to login and a
 * logged-in user goes to payAudio for the audio id; with too little, the insufficient-balance
 * dialog opens. Any other status shows the server message, and a failed request does nothing.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckGoldCallback implements ApiListener {
    final ResultActivity activity;

    CheckGoldCallback(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        JSONObject obj = (JSONObject) data;
        try {
            if (obj.getInt("status") == 0) {
                // unusedCount is updated before the comparison, so it keeps the new balance
                // whichever branch runs.
                this.activity.unusedCount = obj.getJSONObject("result").getInt("totalGold");
                // Equal amounts pass: totalGold 10 with payAmount 10 goes on toward payment.
                if (this.activity.unusedCount >= this.activity.payAmount) {
                    if (!UserPrefs.isLoggedIn(this.activity)) {
                        MobclickAgent.onEvent(this.activity, "Sub_BuyAudio_Needlogin");
                        TCAgent.onEvent(this.activity, "Sub_BuyAudio_Needlogin");
                        ViewUtils.startLoginWithSimpleFlag(this.activity, true, 3);
                    } else {
                        ResultActivity.payAudio(this.activity, this.activity.audioId);
                    }
                } else {
                    ResultActivity.showInsufficientBalanceDialog(this.activity);
                }
            } else {
                String info = obj.getString("msg");
                ViewUtils.showToast(this.activity, info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Object data) {
    }
}
