/*
 * Finishes a user-info request. A body that did not map reports the raw text. Status 0 with a
 * result and a context saves the user fields into UserPrefs and UserInfoStore, then calls
 * onSuccess. Any other status reports the server's msg.
 */
package com.calsazo.tutor.request;

import com.calsazo.account.store.UserInfoStore;
import com.calsazo.tutor.model.UserInfoModel;
import com.calsazo.tutor.prefs.UserPrefs;

final class UserInfoRunnable implements Runnable {
    final UserInfoHandler parent;
    final UserInfoModel model;
    final String rawJson;

    UserInfoRunnable(UserInfoHandler parent, UserInfoModel model, String rawJson) {
        this.parent = parent;
        this.model = model;
        this.rawJson = rawJson;
    }

    @Override
    public final void run() {
        if (model == null) {
            parent.api.listener.onFailure(rawJson);
        } else if (model.status == 0) {
            // With status 0 but no result or no context, neither callback fires.
            if (model.result != null && parent.api.context != null) {
                // 把请求到的用户信息存储起来
                UserPrefs.saveUserInfo(parent.api.context, model.result);
                UserPrefs.saveMobile(parent.api.context, model.result.getMobile());
                // All storage calls happen before onSuccess, so the listener runs after the login
                // state and VIP fields are saved.
                UserPrefs.setLoggedIn(parent.api.context, true);
                UserPrefs.saveVipType(parent.api.context, model.result.getVipType());
                UserPrefs.saveVipExpireTime(parent.api.context, model.result.vip_expire_time);
                UserInfoStore.save(parent.api.context, model.result);

                parent.api.listener.onSuccess(model);
            }
        } else {
            parent.api.listener.onFailure(model.msg);
        }
    }
}
