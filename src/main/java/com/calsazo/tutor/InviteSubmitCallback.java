package com.calsazo.tutor;

import android.app.Activity;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

/** 填写邀请码回调 */
final class InviteSubmitCallback implements ApiListener {
    final InviteInputActivity activity;

    InviteSubmitCallback(InviteInputActivity inputActivity) {
        this.activity = inputActivity;
    }

    @Override
    public final void onSuccess(Object response) {
        ViewUtils.showToast(activity.context, "填写邀请码成功");
        // Shows a toast, sets RESULT_OK, then finishes. setResult must come before finish, or
        // the caller never receives the result.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public final void onFailure(Object error) {
        ViewUtils.showToast(activity.context, "填写邀请码成功");
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
