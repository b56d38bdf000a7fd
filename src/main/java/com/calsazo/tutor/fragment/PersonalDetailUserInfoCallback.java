/*
 * Stores the loaded user info on the owner fragment. If the fragment is still attached, it calls
 * LoginUtil.notifyInfoComplete only when the info-complete flag differs from the owner's cached
 * value.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.model.UserInfoModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

/**
 * 用户信息加载回调函数
 *
 */
final class PersonalDetailUserInfoCallback implements ApiListener {

    private final PersonalDetailFragment owner;

    PersonalDetailUserInfoCallback(PersonalDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Object reason) {

    }

    @Override
    public void onSuccess(Object result) {
        UserInfoModel userInfoModel = (UserInfoModel) result;
        // userInfo is kept even when the fragment is detached; only the notification needs the
        // activity.
        this.owner.userInfo = userInfoModel.result;
        if(this.owner.getActivity() == null) {
            return;
        }
        // Example: cached false, reply true sets the cache to true and notifies once; a second
        // identical reply notifies nothing.
        if(this.owner.infoComplete != this.owner.userInfo.isIs_info_complete()) {
            this.owner.infoComplete = this.owner.userInfo.isIs_info_complete();
            LoginUtil.notifyInfoComplete(this.owner.getActivity());
        }
    }

}
