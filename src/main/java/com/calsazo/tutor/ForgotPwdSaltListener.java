/*
 * Fetches the token a password reset needs. A status-0 JSON reply stores result.salt_code in the
 * activity's resetToken, which ForgotPwdResetClickListener checks before resetting. Any other
 * status shows the server's msg, and a failed request shows a fixed toast.
 */
package com.calsazo.tutor;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

final class ForgotPwdSaltListener implements ApiListener {
    final ForgotPwdActivity_v4 activity;

    ForgotPwdSaltListener(ForgotPwdActivity_v4 forgotPwdActivity_v4) {
        activity = forgotPwdActivity_v4;
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            if (json.getInt("status") == 0) {
                activity.resetToken = json.getJSONObject("result").getString("salt_code");
            } else {
                String message = json.getString("msg");
                // activity.context must be an Activity, or the cast throws.
                LoginUtil.showToast((Activity) activity.context, message);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and resetToken keeps its previous value.
            e.printStackTrace();
        }
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onFailure(Object error) {
        LoginUtil.showToast((Activity) activity.context, "登录失败");
    }
}
