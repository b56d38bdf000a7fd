/*
 * Opens the profile of the circle owner held in the adapter's circleModel, read at tap time rather
 * than captured at bind time, so a later setCircleModel changes which user a tap opens. It records
 * that id in selectedUserId. It then either starts the friend detail screen for a friend, or
 * fetches support detail through a new SupportActionHandler kept on the adapter.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.SupportActionHandler;

final class UserProfileClickListener implements View.OnClickListener {

    final PostListAdapter adapter;

    UserProfileClickListener(PostListAdapter postListAdapter) {
        this.adapter = postListAdapter;
    }

    @Override
    public final void onClick(View v) {
        if(!LoginUtil.isFastDoubleClick()) {
            // A missing model, an empty owner id or the signed-in user's own id ends the tap
            // without any action.
            if (adapter.circleModel == null || StringUtils.isEmpty(adapter.circleModel.userId) || adapter.circleModel.userId.equals(UserPrefs.getUserId(adapter.context)))
                return;
            String isFriend = adapter.circleModel.is_friend;
            adapter.selectedUserId = adapter.circleModel.userId;
            if ("true".equals(isFriend)) {
                FriendDetailNewActivity.start((Activity) adapter.context, adapter.selectedUserId, 2);
            } else {
                adapter.followRequester = new SupportActionHandler(adapter.context, 1);
                adapter.followRequester.requestSupportDetail(adapter.selectedUserId);
            }
        }
    }
}
