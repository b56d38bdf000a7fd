/*
 * Handles the response to the password change. It parses the response with Gson into
 * RegisterModel. On status 0 it toasts success and finishes the activity; any other status toasts
 * that the password was wrong.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.google.gson.Gson;
import com.calsazo.tutor.model.RegisterModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

final class ChangePwdResultCallback implements ApiListener {
    final ChangePwdActivity activity;

    ChangePwdResultCallback(ChangePwdActivity changePwdActivity) {
        activity = changePwdActivity;
    }

    @Override
    public final void onSuccess(Object jsonObject) {
        // Any parsing problem is caught and only printed, and that includes a null response, whose
        // toString throws. In that case the user sees no toast and the screen stays open.
        try {
            Gson gson = new Gson();
            RegisterModel model = gson.fromJson(jsonObject.toString(), RegisterModel.class);
            if (model.status == 0) {
                ViewUtils.showToast((Context) activity, "修改成功");
                activity.finish();
            } else {
                ViewUtils.showToast((Context) activity, "密码错误，修改失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Object error) {
    }
}
