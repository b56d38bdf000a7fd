package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;

/**
 * Both results are ignored; nothing follows the request.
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
  }
}
