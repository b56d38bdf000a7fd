/*
 * Handles the reply to a profile update on PersonSetMsgActivity. It reloads user info and sets
 * AppConfig.mode before reading the JSON status, so both happen whatever the status is.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CloseOnStatusCallback implements ApiListener {
  private final PersonSetMsgActivity activity;

  CloseOnStatusCallback(PersonSetMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    activity.loadUserInfo();
    AppConfig.mode = true;
    JSONObject json = (JSONObject)result;
    try {
      // Status 0 does nothing more. Only -6 shows the server's msg, and other codes or JSON errors
      // pass silently.
      if (json.getInt("status") != 0) {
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
