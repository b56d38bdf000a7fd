/*
 * Listener that ignores both outcomes of a request; its stored activity is never read.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;

final class NoopCallback implements ApiListener {
  private final QuestionDetailActivity activity;

  NoopCallback(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
  }

  @Override
  public final void onFailure(Object error) {
  }
}
