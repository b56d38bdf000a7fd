/*
 * Pull-to-refresh listener. Pulling down switches to current mode and reloads banners. Pulling up
 * only switches to past mode and starts no request here.
 */
package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 刷新监听事件
final class OpsRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
  final OpsActivity activity;
  
  OpsRefreshListener(OpsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
    activity.currentMode = OpsActivity.MODE_CURRENT;
    activity.loadBanners();
  }

  @Override
  public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
    activity.currentMode = OpsActivity.MODE_PAST;
  }
}
