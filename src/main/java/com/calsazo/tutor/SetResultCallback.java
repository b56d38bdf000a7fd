package com.calsazo.tutor;

import android.app.Activity;
import com.calsazo.tutor.request.ApiListener;

/**
 * Refresh result handler: both outcomes set RESULT_OK, so the caller sees success even if the
 * refetch fails.
 */
final class SetResultCallback implements ApiListener {
  private final PersonSetMsgActivity activity;

  SetResultCallback(PersonSetMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    activity.setResult(Activity.RESULT_OK);
  }

  @Override
  public final void onFailure(Object error) {
    activity.setResult(Activity.RESULT_OK);
  }
}
