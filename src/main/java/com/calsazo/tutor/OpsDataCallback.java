/*
 * Applies a banner request result to the list. In current mode the returned banners replace the
 * activity's list; otherwise they are appended. The adapter is then notified and the
 * pull-to-refresh completed.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.model.OpsUriModel;
import com.calsazo.tutor.model.OpsUriModel.Banners;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.ListStateHelper;

import java.util.ArrayList;

// 请求数据监听事件
final class OpsDataCallback implements ApiListener {
  final OpsActivity activity;
  
  OpsDataCallback(OpsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    // The result is cast without a check, so the request must deliver an OpsUriModel with a
    // non-null banner list.
    OpsUriModel model = (OpsUriModel) result;
    ArrayList<Banners> banners = model.banners;
    if(activity.currentMode == OpsActivity.MODE_CURRENT) {
      activity.banners.clear();
      activity.banners.addAll(banners);
    } else {
      activity.banners.addAll(banners);
    }
    activity.adapter.notifyDataSetChanged();
    activity.listView.onRefreshComplete();
  }

  @Override
  public final void onFailure(Object result) {
    // Failure only updates the list state helper and the list. Existing banners stay.
    activity.stateHelper.setState(ListStateHelper.STATE_ERROR);
    activity.listView.onRefreshComplete();
  }

}
