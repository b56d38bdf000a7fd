/*
 * Handles a tap on a media row. Logged-out users go to login. Logged-in users start buying that
 * row's media, and the activity closes once the purchase succeeds.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.model.QuestionMoreMediasResult.MediaModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

/** listView item 点击事件 */
public final class MoreMediasItemClickListener implements AdapterView.OnItemClickListener {
  final MoreMediasActivity activity;

  public MoreMediasItemClickListener(MoreMediasActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    if (!UserPrefs.isLoggedIn(activity.context)) {
      ViewUtils.startLoginWithSimpleFlag(activity.context, true, -1);
    } else {
      // The adapter index is the tapped position minus one, so tapping position 3 reads adapter
      // item 2.
      Object item = activity.adapter.getItem(position - 1);
      if (item instanceof MediaModel) {
        MediaModel audio = (MediaModel) item;
        final String id_ = audio.id;
        final int cost = audio.gold;

        // The row's media_text is stored in teacherId before either purchase path starts.
        activity.teacherId = audio.media_text;

        // Members load the media detail at once. Others see a pay dialog given gold divided by
        // ten, so gold 45 passes 4 through integer division.
        if (LoginUtil.isMember(activity.context)) {
          // 直接购买
          activity.loadMediaDetail(activity.context, id_,
              new PurchaseCallbackForItem(this));
        } else {
          // 先弹出购买确认
          LoginUtil.showPayDialog(activity, cost / 10, 4,
              new PurchaseSuccessListener(this), id_);
        }
      }
    }
  }
}
