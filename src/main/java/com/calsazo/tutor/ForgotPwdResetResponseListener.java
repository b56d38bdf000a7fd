/*
 * Handles the server's reply to a password reset. The reply text is parsed into a RegisterModel
 * with Gson. On status 0 the user is marked logged in, the returned token is saved to UserPrefs,
 * and a LoginRequest runs whose outcome ForgotPwdLoginListener handles. Any other status shows a
 * toast chosen by the activity's countdownSeconds, or falls back to the server message.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.google.gson.Gson;
import com.calsazo.tutor.model.RegisterModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.LoginRequest;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

final class ForgotPwdResetResponseListener implements ApiListener {
    final ForgotPwdActivity_v4 activity;

    ForgotPwdResetResponseListener(ForgotPwdActivity_v4 forgotPwdActivity_v4) {
        activity = forgotPwdActivity_v4;
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onSuccess(Object response) {
        try {
            RegisterModel registerModel = new Gson().fromJson(response.toString(), RegisterModel.class);
            if (registerModel.status == 0) {
                LoginUtil.showToast(activity, "修改密码成功");
                UserPrefs.setLoggedIn(activity, true);
                // A success reply without a result throws here; the catch below swallows the
                // exception, so no login starts.
                UserPrefs.setToken(activity, registerModel.result.token);
                LoginRequest loginRequest = new LoginRequest(activity);
                loginRequest.setListener(new ForgotPwdLoginListener(activity));
                Boolean.valueOf(true);
                loginRequest.execute();
            } else {
                // 0 is set when ForgotPwdCountdownTimer finishes and 1 by
                // ForgotPwdCaptchaDialogListener, so a rejected code reads as expired or as wrong;
                // any other value shows registerModel.msg.
                if (activity.countdownSeconds == 0) {
                    ViewUtils.showToast((Context) activity, "验证码已过期");
                } else if (activity.countdownSeconds == 1) {
                    ViewUtils.showToast((Context) activity, "验证码错误");
                } else {
                    ViewUtils.showToast((Context) activity, registerModel.msg);
                }
            }
        } catch (Exception e) {
            // Parse and field errors are only printed; the screen stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * A failed request gives the user no feedback.
     */
    @Override // com.calsazo.tutor.request.ApiListener
    public final void onFailure(Object error) {
    }
}
