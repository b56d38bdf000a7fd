/*
 * Reloads the banners of the open OpsActivity and the data of the open EnterCircleActivity, each
 * found through its static getInstance and skipped when null.
 */
package com.calsazo.tutor;

final class HomeRefreshRunnable implements Runnable {
  final HomeActivity activity;

  HomeRefreshRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    OpsActivity opsActivity = OpsActivity.getInstance();
    if (opsActivity != null) {
      opsActivity.loadBanners();
    }

    EnterCircleActivity circleActivity = EnterCircleActivity.getInstance();
    if (circleActivity != null) {
      circleActivity.loadData();
    }
  }
}
