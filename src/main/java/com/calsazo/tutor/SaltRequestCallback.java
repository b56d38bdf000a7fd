/*
 * First step of the password change. On status 0 it stores the server's salt_code on the activity,
 * then calls requestChangePassword with the stored old and new passwords. The salt is assigned
 * before that call is made. Any other status toasts the server's msg, and a failed request toasts
 * a generic message.
 */
package com.calsazo.tutor;


import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SaltRequestCallback implements ApiListener {
    final ChangePwdActivity activity;

    SaltRequestCallback(ChangePwdActivity changePwdActivity) {
        activity = changePwdActivity;
    }

    @Override
    public final void onSuccess(Object jsonObject) {
        JSONObject json = (JSONObject) jsonObject;
        // A missing key or a result that is not an object is caught and printed, with no toast
        // shown.
        try {
            int status = json.getInt("status");
            if (status == 0) {
                JSONObject result = json.getJSONObject("result");
                activity.saltCode = result.getString("salt_code");
                activity.requestChangePassword(activity.oldPassword, activity.newPassword);
            } else {
                String msg = json.getString("msg");
                LoginUtil.showToast(activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Object error) {
        LoginUtil.showToast(activity.context, "登录失败");
    }
}
