/*
 * Handles the reply to saving the grade by storing the JSON as accountJson. On status 0 it fetches
 * the personal info again, and SetResultCallback sets the screen's result to OK. Other statuses
 * and failures do nothing more.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.UserApi;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveGradeCallback implements ApiListener {
  private final PersonSetMsgActivity activity;

  SaveGradeCallback(PersonSetMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    activity.accountJson = ((JSONObject) result);
    try {
      if (activity.accountJson.getInt("status") == 0) {
        UserApi userApi = new UserApi(activity);
        Boolean.valueOf(true);
        userApi.setListener(new SetResultCallback(activity));
        userApi.fetchPersonalInfo();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onFailure(Object error) {
  }
}
