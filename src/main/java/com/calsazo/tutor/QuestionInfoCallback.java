/*
 * Stores the question detail JSON on the activity. Status 0 adds the interactive answer and shows
 * the answer fragment, and any other status shows the server's msg as a toast.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class QuestionInfoCallback implements ApiListener {
  private final QuestionDetailActivity activity;

  QuestionInfoCallback(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    activity.detailJson = ((JSONObject) result);
    try {
      if (activity.detailJson.getInt("status") == 0) {
        activity.addInteractAnswer();
        activity.showAnswerFragment();
      } else {
        String msg = activity.detailJson.getString("msg");
        ViewUtils.showToast(activity.activity, msg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onFailure(Object error) {
    // The error object is cast and kept as detailJson as well, so it must be a JSONObject or null.
    activity.detailJson = ((JSONObject) error);
  }
}
