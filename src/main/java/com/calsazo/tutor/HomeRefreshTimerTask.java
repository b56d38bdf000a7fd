/*
 * Timer callback that moves to the UI thread to run HomeTimerStartStopTask, which starts
 * pollAnimation and stops promptAnimation.
 */
package com.calsazo.tutor;

import java.util.TimerTask;

final class HomeRefreshTimerTask extends TimerTask {
  final HomeActivity activity;

  HomeRefreshTimerTask(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.runOnUiThread(new HomeTimerStartStopTask(this));
  }
}
