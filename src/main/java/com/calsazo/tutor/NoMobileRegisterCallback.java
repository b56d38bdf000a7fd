/*
 * Handles the registration response for Register_NoMobile. The response text is parsed with Gson
 * into a RegisterModel, and any bonus message is shown as a toast. On status 0, the user is marked
 * logged in, the token is saved, and a personal-info fetch starts; RegisterNoMobileSuccessCallback
 * handles the result of that fetch. Any other status shows the server's msg.
 */
package com.calsazo.tutor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.tutor.model.RegisterModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.util.ViewUtils;

final class NoMobileRegisterCallback implements ApiListener {
    final Register_NoMobile activity;

    NoMobileRegisterCallback(Register_NoMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            // result.toString() must be JSON text. A parse failure, or a null model or result on
            // status 0, ends in the catch below, which only prints the stack trace.
            RegisterModel model = new Gson().fromJson(result.toString(), RegisterModel.class);
            // Checked before status, so a bonus message is shown whatever the status is.
            if ( model.result != null && ! TextUtils.isEmpty(model.result.add_gold_msg) ) {
                ViewUtils.showToast(activity.context, "" + model.result.add_gold_msg);
            }
            if (model.status == 0) {
                // Both values are stored before the info fetch starts, so they stay saved even if
                // that fetch later fails.
                UserPrefs.setLoggedIn(activity, true);
                UserPrefs.setToken(activity, model.result.token);
                UserApi userApi = new UserApi(activity);
                userApi.setListener(new RegisterNoMobileSuccessCallback(activity));
                Boolean.valueOf(true);
                userApi.fetchPersonalInfo();
            } else if (model.status == -8 ) {
                ViewUtils.showToast(activity.context, model.msg + "");
            } else {
                ViewUtils.showToast(activity.context, "" + model.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Object result) {
    }
}
