/*
 * Handles taps on a post author's avatar, using the user id and friend flag captured when the row
 * was bound. A friend opens the friend detail screen directly. Anyone else gets a new
 * SupportActionHandler, stored on the adapter, that requests their support detail. Fast repeat
 * taps, empty ids and the signed-in user's own id are ignored.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.SupportActionHandler;

final class NameClickListener implements View.OnClickListener {

    final PostListAdapter adapter;
    final String userId;
    final String isFriend;

    NameClickListener(PostListAdapter postListAdapter, String userId, String isFriend) {
        this.adapter = postListAdapter;
        this.userId = userId;
        this.isFriend = isFriend;
    }

    @Override
    public final void onClick(View v) {
        if(!LoginUtil.isFastDoubleClick()) {
            // userId is checked for emptiness first, so equals is never called on a null id.
            if (StringUtils.isEmpty(userId) || userId.equals(UserPrefs.getUserId(adapter.context))) return;
            if ("true".equals(isFriend)) {
                // Casts the adapter context, so the adapter must be built with an Activity for
                // this path.
                FriendDetailNewActivity.start((Activity) adapter.context, userId, 2);
            } else {
                adapter.followRequester = new SupportActionHandler(adapter.context, 1);
                adapter.followRequester.requestSupportDetail(userId);
            }
        }
    }
}
