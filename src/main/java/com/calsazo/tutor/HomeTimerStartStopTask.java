/*
 * UI-thread step for HomeRefreshTimerTask. It starts pollAnimation and stops promptAnimation,
 * skipping either one when it is null, and so mirrors HomeAlternateTimerRunnable.
 */
package com.calsazo.tutor;

final class HomeTimerStartStopTask implements Runnable {
  final HomeRefreshTimerTask task;

  HomeTimerStartStopTask(HomeRefreshTimerTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    if (this.task.activity.pollAnimation != null) {
      this.task.activity.pollAnimation.start();
    }

    if (this.task.activity.promptAnimation != null) {
      this.task.activity.promptAnimation.stop();
    }
  }
}
