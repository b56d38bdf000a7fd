/*
 * Opens the detail page for a tapped banner. It logs an open event to both analytics agents,
 * cancels the banner's notification, and starts the detail activity with the banner url and name.
 * Rows are offset by one, so tapping position 1 reads banner 0.
 */
package com.calsazo.tutor;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class OpsBannerClickListener implements AdapterView.OnItemClickListener {
  final OpsActivity activity;
  
  OpsBannerClickListener(OpsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {
    MobclickAgent.onEvent(activity.context, "Stroll_OpenBanner");
    TCAgent.onEvent(activity.context, "Stroll_OpenBanner");
    String url = activity.banners.get(position - 1).url;
    String name = activity.banners.get(position - 1).name; 
    
    NotificationManager notificationManager = (NotificationManager) activity
    		  .getSystemService(Context.NOTIFICATION_SERVICE);
    // 以url的hashCode作为通知id
    notificationManager.cancel(url.hashCode());
    // The intent and launch use the static OpsActivity.instance, which must be set when a banner
    // is tapped.
    Intent intent = new Intent(OpsActivity.instance, OpsDetailActivity.class);
    intent.putExtra("imageUrl", url);
    intent.putExtra("title", name);
    OpsActivity.instance.startActivity(intent);
  }
}
