/*
 * When run, reloads the data of the current EnterCircleActivity found through its static
 * getInstance; with no instance it does nothing.
 */
package com.calsazo.tutor;

final class EnterCircleRefreshRunnable implements Runnable {
  final HomeActivity activity;

  EnterCircleRefreshRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    EnterCircleActivity circleActivity = EnterCircleActivity.getInstance();
    if (circleActivity != null) {
      circleActivity.loadData();
    }

  }
}
