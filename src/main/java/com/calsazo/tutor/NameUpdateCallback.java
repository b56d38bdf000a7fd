/*
 * Handles the response to the nickname update. It first marks the shared user info as changed. On
 * status 0 it fetches the personal info again with NameResultCallback, which closes the screen. On
 * status -6 it toasts the server's msg.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class NameUpdateCallback implements ApiListener {
    final UpdateNameAndSchoolActivity activity;

    NameUpdateCallback(UpdateNameAndSchoolActivity updateNameAndSchoolActivity) {
        activity = updateNameAndSchoolActivity;
    }

    @Override
    public final void onSuccess(Object jsonObject) {
        // This flag is set before the status is read, so even a rejected update marks the user
        // info as changed.
        AppConfig.userInfoChanged = true;
        // Other statuses and JSON errors show nothing and leave the screen open.
        try {
            JSONObject json = (JSONObject)jsonObject;
            if (json.getInt("status") == 0) {
                // 更新用户信息
                UserApi userApi = new UserApi(activity);
                userApi.setListener(new NameResultCallback(activity));
                userApi.fetchPersonalInfo();

            } else if (json.getInt("status") == -6) {
                ViewUtils.showToast((Context) activity, json.getString("msg"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public final void onFailure(Object error) {
    }
}
