package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.request.ApiListener;

/**
 * Hears the count of failed uploads: the failed-upload bar shows while there are any.
 */
final class HistoryEmptyCallback implements ApiListener {
  final HistoryActivity activity;

  HistoryEmptyCallback(HistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Object result) {
  }

  @Override
  public final void onSuccess(Object result) {
    activity.retryLayout.setVisibility((Integer) result > 0 ? View.VISIBLE : View.GONE);
  }
}
