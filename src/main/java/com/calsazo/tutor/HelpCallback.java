/*
 * Continues a help request for the current problem after a login check, and both outcomes set
 * canPay back to true. On success, when the problem has an image URL, it records a help event. An
 * IsLoginResult payload then sends a logged-out user to login, or opens SendHelpActivity with the
 * image URL and imgUuid. Without a problem or URL, a toast asks for the photo to be retaken.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.text.TextUtils;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.model.IsUserLoginModel;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class HelpCallback implements ApiListener {
    final ResultActivity activity;

    HelpCallback(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        this.activity.canPay = true;

        if ((this.activity.problem != null) && (!TextUtils.isEmpty(this.activity.problem.img_url))) {
                MobclickAgent.onEvent(this.activity, "Sub_Help");
                TCAgent.onEvent(this.activity, "Sub_Help");

                // After the event, any other payload type does nothing more.
                if ((data instanceof IsUserLoginModel.IsLoginResult)) {
                    IsUserLoginModel.IsLoginResult loginResult = (IsUserLoginModel.IsLoginResult) data;
                    if (!loginResult.is_login) {
                        MobclickAgent.onEvent(this.activity, "Sub_Help_Needlogin");
                        TCAgent.onEvent(this.activity, "Sub_Help_Needlogin");
                        ViewUtils.startLogin(this.activity);
                    } else {
                        Intent intent = new Intent(this.activity, SendHelpActivity.class);
                        intent.putExtra("image_url", this.activity.problem.img_url);
                        intent.putExtra("image_id", this.activity.problem.imgUuid);
                        // Request code 2 marks this launch when its result returns to
                        // ResultActivity.
                        this.activity.startActivityForResult(intent, 2);
                    }
                }

		} else {
			ViewUtils.showToast(this.activity, "图片不存在,请重拍");
        }

    }

    @Override
    public final void onFailure(Object data) {
        this.activity.canPay = true;
    }
}
