/*
 * Handles the salt code response for Register_HaveMobile. Status 0 stores result.salt_code in the
 * activity's token field. Any other status shows the server's msg as a toast. A request failure
 * shows a login-failed toast.
 */
package com.calsazo.tutor;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

final class HaveMobileSaltCodeCallback implements ApiListener {
    final Register_HaveMobile activity;

    HaveMobileSaltCodeCallback(Register_HaveMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject jsonObj = (JSONObject) result;
        // A missing key or wrong type throws JSONException, which is only printed, so token keeps
        // its previous value.
        try {
            if (jsonObj.getInt("status") == 0) {
                activity.token = jsonObj.getJSONObject("result").getString("salt_code");
            } else {
                LoginUtil.showToast((Activity) activity.context, jsonObj.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Object result) {
        LoginUtil.showToast((Activity) activity.context, "登录失败");
    }
}
