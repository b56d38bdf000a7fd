/*
 * Handles the login check made before asking for help, and either outcome first calls
 * allowFetchQuestion. On success, with the activity still running and an image URL present, it
 * records Sub_Help with both analytics agents. It then opens SendHelpActivity for a logged-in
 * user, or records Sub_Help_Needlogin and starts login for anyone else.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsazo.tutor.SendHelpActivity;
import com.calsazo.tutor.model.IsUserLoginModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class SendHelpCallback implements ApiListener {
    final AnswerFragment fragment;

    SendHelpCallback(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        AnswerFragment.allowFetchQuestion(fragment);
        if (!(fragment.activity == null || fragment.activity.isFinishing())) {
            if (TextUtils.isEmpty(fragment.activity.getImageUrl())) {
                // Without an image URL, a toast asks the user to retake the photo and no event is
                // sent.
                ViewUtils.showToast((Context) fragment.activity, "图片不存在,请重拍");
            } else {
                MobclickAgent.onEvent(fragment.application, "Sub_Help");
                TCAgent.onEvent(fragment.application, "Sub_Help");
                // A result of any other type still sends the events but opens nothing.
                if (result instanceof IsUserLoginModel.IsLoginResult) {
                    if (((IsUserLoginModel.IsLoginResult) result).is_login) {
                        Intent intent = new Intent(fragment.activity, SendHelpActivity.class);
                        intent.putExtra("image_url", fragment.activity.getImageUrl());
                        intent.putExtra("image_id", fragment.activity.imageId);
                        // Started from the activity with request code 2, so the activity, not the
                        // fragment, receives the result.
                        fragment.activity.startActivityForResult(intent, 2);
                    } else {
                        MobclickAgent.onEvent(fragment.application, "Sub_Help_Needlogin");
                        TCAgent.onEvent(fragment.application, "Sub_Help_Needlogin");
                        ViewUtils.startLogin(fragment.activity);
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(Object reason) {
        AnswerFragment.allowFetchQuestion(fragment);
    }
}
