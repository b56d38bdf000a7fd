package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.l;

// 刷新监听事件
final class OpsRefreshListener implements l {
  final OpsActivity activity;
  
  OpsRefreshListener(OpsActivity activity) {
    this.activity = activity;
  }

  /**
   * Sets current mode before loading, so the data callback replaces the list rather than
   * appending.
   */
  @Override
  public final void a() {
    activity.currentMode = OpsActivity.MODE_CURRENT;
    int i = OpsActivity.MODE_CURRENT;
    OpsActivity.access$3200();
    activity.loadBanners();
  }

  /**
   * Past mode makes later results append to the list.
   */
  @Override
  public final void b() {
    activity.currentMode = OpsActivity.MODE_PAST;
    int i = OpsActivity.MODE_PAST;
    OpsActivity.access$3200();
  }
}
