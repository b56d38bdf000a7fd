/*
 * Handles the reply to a login check made before asking for help with a question. It stops if the
 * screen is gone and insists on an image URL, then logs a help event to both analytics services. A
 * logged-out user is sent to login, and a logged-in user gets SendHelpActivity with the image URL
 * and id.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.text.TextUtils;

import com.calsazo.tutor.model.IsUserLoginModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class AskHelpCallback implements ApiListener {
  private final QuestionDetailActivity activity;

  AskHelpCallback(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object obj) {
    // Both guards stop work once the activity is null or finishing, so a reply that arrives after
    // the screen closes starts nothing.
    if (activity.activity == null) return;
    if (activity.activity.isFinishing()) return;
    // A null or empty URL stops here with a toast, before any analytics event is sent.
    if (TextUtils.isEmpty(activity.imageUrl)) {
      ViewUtils.showToast(activity.activity, "图片不存在,请重拍");
      return;
    }
    MobclickAgent.onEvent(activity.app, "Sub_Help");
    TCAgent.onEvent(activity.app, "Sub_Help");
    // A result of any other type does nothing beyond the events already logged.
    if (obj instanceof IsUserLoginModel.IsLoginResult) {
      if (!((IsUserLoginModel.IsLoginResult) obj).is_login) {
        MobclickAgent.onEvent(activity.app, "Sub_Help_Needlogin");
        TCAgent.onEvent(activity.app, "Sub_Help_Needlogin");
        ViewUtils.startLogin(activity.activity);
      } else {
        Intent helpIntent = new Intent(activity.activity, SendHelpActivity.class);
        helpIntent.putExtra("image_url", activity.imageUrl);
        helpIntent.putExtra("image_id", activity.imageId);
        helpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.activity.startActivityForResult(helpIntent, 2);
      }
    }
  }

  @Override
  public final void onFailure(Object obj) {
  }
}
