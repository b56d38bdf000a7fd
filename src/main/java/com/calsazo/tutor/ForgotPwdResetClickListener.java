/*
 * Validates the reset form on click and chooses the next step. When isInputComplete accepts
 * mobile, verifyCode and password and the code is 6 to 16 characters long, it either requests a
 * verify code or submits the reset. Otherwise it shows a toast for the first empty field.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.util.ViewUtils;

final class ForgotPwdResetClickListener implements View.OnClickListener {
    final ForgotPwdActivity_v4 activity;

    ForgotPwdResetClickListener(ForgotPwdActivity_v4 forgotPwdActivity_v4) {
        activity = forgotPwdActivity_v4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.password = activity.passwordEdit.getText().toString();
        // Only the verify code is trimmed; the password is used as typed.
        activity.verifyCode = activity.verifyCodeEdit.getText().toString().trim();
        if (ForgotPwdActivity_v4.isInputComplete(activity.mobile, activity.verifyCode, activity.password)) {
            if (activity.verifyCode.length() < 6 || activity.verifyCode.length() > 16) {
                ViewUtils.showToast((Context) activity, "密码请输入6-16位");
            } else if (TextUtils.isEmpty(activity.resetToken)) {
                activity.requestVerifyCode();
            } else {
                ForgotPwdActivity_v4.resetPassword(activity, activity.mobile, activity.verifyCode, activity.password);
            }
        } else if (TextUtils.isEmpty(activity.mobile)) {
            ViewUtils.showToast((Context) activity, "请输入手机号码");
        } else if (TextUtils.isEmpty(activity.verifyCode)) {
            ViewUtils.showToast((Context) activity, "请输入密码");
        } else if (TextUtils.isEmpty(activity.password)) {
            ViewUtils.showToast((Context) activity, "请输入验证码");
        }
    }
}
