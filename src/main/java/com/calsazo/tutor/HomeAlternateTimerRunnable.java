/*
 * Runs on the UI thread for HomeAlternateTimerTask. It starts the activity's promptAnimation and
 * stops pollAnimation, skipping either one when it is null; HomeTimerStartStopTask does the
 * reverse.
 */
package com.calsazo.tutor;

final class HomeAlternateTimerRunnable implements Runnable {
  final HomeAlternateTimerTask task;

  HomeAlternateTimerRunnable(HomeAlternateTimerTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    if (this.task.activity.promptAnimation != null) {
      this.task.activity.promptAnimation.start();
    }

    if (this.task.activity.pollAnimation != null) {
      this.task.activity.pollAnimation.stop();
    }
  }
}
