/*
 * Handles the submit tap on ForgotPwdActivity_v4 before any code is sent. It requires a network,
 * reads the password and the trimmed verify code into the activity, and checks the code's length
 * and that it has no Chinese characters. It then opens a VerifyCodeDialog for the mobile number. A
 * passed captcha reaches ForgotPwdCaptchaDialogListener, which starts the countdown.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.VerifyCodeDialog;
import com.calsazo.util.ViewUtils;

final class ForgotPwdSubmitClickListener implements View.OnClickListener {
    final ForgotPwdActivity_v4 activity;

    ForgotPwdSubmitClickListener(ForgotPwdActivity_v4 forgotPwdActivity_v4) {
        activity = forgotPwdActivity_v4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            ViewUtils.showToast(activity.context, "没有网络了，检查一下吧！");
            return;
        }
        activity.password = activity.passwordEdit.getText().toString();
        activity.verifyCode = activity.verifyCodeEdit.getText().toString().trim();
        // Lengths 6 to 16 pass; the inner branches only choose the toast. For example, an empty
        // code gets the empty toast and a 4-character code gets the under-6 toast.
        if (activity.verifyCode == null || activity.verifyCode.length() < 6 || activity.verifyCode.length() > 16) {
            if (TextUtils.isEmpty(activity.verifyCode)) {
                ViewUtils.showToast((Context) activity, "密码不能为空");
                return;
            } else if (activity.verifyCode.length() < 6) {
                ViewUtils.showToast((Context) activity, "密码少于6位");
                return;
            } else {
                if (activity.verifyCode.length() > 11) {
                    ViewUtils.showToast((Context) activity, "密码大于16位");
                    return;
                }
                return;
            }
        }
        // A code of valid length is still rejected if LoginUtil.containsChinese finds Chinese
        // characters.
        if (LoginUtil.containsChinese(activity.verifyCode)) {
            ViewUtils.showToast(activity.context, "密码中不能包含中文字符哦~");
            return;
        }
        // The dialog listener keeps this listener as outer so that it can reach the activity.
        ForgotPwdCaptchaDialogListener forgotPwdCaptchaDialogListener = new ForgotPwdCaptchaDialogListener(this);
        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(activity, forgotPwdCaptchaDialogListener, activity.mobile, 3);
        verifyCodeDialog.show();
    }
}
