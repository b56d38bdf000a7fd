/*
 * API callback that stores a freshly loaded user record in the fragment and redraws the user info.
 * It does so only when the record differs from the cached one.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.model.UserInfoModel;
import com.calsazo.tutor.request.ApiListener;

final class PersonalSettingUserInfoCallback implements ApiListener {
    final PersonalSettingFragment fragment;

    PersonalSettingUserInfoCallback(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        UserInfoModel userInfoModel = (UserInfoModel) result;
        // With a null cache the new record is always taken. Otherwise equals decides, so identical
        // data is not redrawn.
        if (this.fragment.userInfo == null || !this.fragment.userInfo.equals(userInfoModel.result)) {
            this.fragment.userInfo = userInfoModel.result;
            this.fragment.showUserInfo(this.fragment.userInfo);
        }
    }

    @Override
    public final void onFailure(Object reason) {
    }
}
