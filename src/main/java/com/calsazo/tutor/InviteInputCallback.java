/*
 * Handles the invite-code check. Status 0 sets resultText to "ok" and calls submitInvite, any
 * other status shows the server's msg, and a failed request shows a retry toast.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.calsazo.tutor.model.InviteModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

final class InviteInputCallback implements ApiListener {
  final InviteInputActivity activity;

  InviteInputCallback(InviteInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Object result) {
    ViewUtils.showToast((Context) this.activity, "邀请码校验失败，请重试");
  }

  @Override
  public final void onSuccess(Object result) {
    InviteModel model = (InviteModel) result;
    // resultText is set first, so it already reads "ok" when submitInvite runs.
    if (model.status == 0) {
      this.activity.resultText = "ok";
      this.activity.submitInvite();
    } else {
      String message = model.msg;
      ViewUtils.showToast((Context) this.activity, message);
    }

  }
}
