/*
 * Handles the reply to a profile save and sets AppConfig.mode first. Status 0 reloads user info
 * and closes PersonSetMsgActivity, and status -6 shows the server's msg. Other statuses and JSON
 * errors leave the screen open.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FinishOnSuccessCallback implements ApiListener {
  private final PersonSetMsgActivity activity;

  FinishOnSuccessCallback(PersonSetMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    AppConfig.mode = true;
    JSONObject json = (JSONObject)result;
    try {
      if (json.getInt("status") == 0) {
        activity.loadUserInfo();
        activity.finish();
      } else {
        if (json.getInt("status") == -6) {
          ViewUtils.showToast(activity, json.getString("msg"));
        }
      }
    } catch (JSONException e) {
    }
  }

  @Override
  public final void onFailure(Object error) {
  }
}
