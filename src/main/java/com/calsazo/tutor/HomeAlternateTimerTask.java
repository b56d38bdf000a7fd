/*
 * Timer callback that runs on the Timer's own thread, so it hands its view work to the UI thread
 * as a HomeAlternateTimerRunnable.
 */
package com.calsazo.tutor;

import java.util.TimerTask;

final class HomeAlternateTimerTask extends TimerTask {
  final HomeActivity activity;

  HomeAlternateTimerTask(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.runOnUiThread(new HomeAlternateTimerRunnable(this));
  }
}
