package com.calsazo.tutor;

import android.view.View;
import com.calsazo.tutor.model.NewMsgStatusModel;
import com.calsazo.tutor.request.ApiListener;

final class HomeNewMsgCallback implements ApiListener {
  final HomeActivity activity;

  HomeNewMsgCallback(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Object result) {
  }

  @Override
  public final void onSuccess(Object result) {
    if (result instanceof NewMsgStatusModel) {
      NewMsgStatusModel model = (NewMsgStatusModel) result;
      // The dot hides only when nothing is new and no audio was received. Being INVISIBLE, its
      // layout space is kept.
      if (!model.result.hasNew && !this.activity.audioReceived) {
        this.activity.redDotView.setVisibility(View.INVISIBLE);
      } else {
        this.activity.redDotView.setVisibility(View.VISIBLE);
      }
    }

  }
}
