/*
 * Records in AppConfig.statusRequestSucceeded whether the status request worked. The flag is set
 * only while a HistoryActivity instance exists, and a success also needs a HomeActivity instance;
 * in any other case the flag keeps its old value.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.AppConfig;

final class HomeStatusCallback implements ApiListener {
  final HomeActivity activity;

  HomeStatusCallback(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Object result) {
    if (HistoryActivity.getInstance() != null) {
      AppConfig.statusRequestSucceeded = false;
    }
  }

  @Override
  public final void onSuccess(Object result) {
    if (HomeActivity.getInstance() != null && HistoryActivity.getInstance() != null) {
      AppConfig.statusRequestSucceeded = true;
    }

  }
}
