/*
 * Opens the profile of the user a row was bound for, using the same rules as NameClickListener.
 * Fast repeat taps, empty ids and the signed-in user are ignored. A friend flag of "true" leads to
 * the friend detail screen. Anyone else gets a new SupportActionHandler, stored on the adapter,
 * that fetches their support detail.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.SupportActionHandler;

final class ProfileClickListener implements View.OnClickListener {

    final String userId;
    final String isFriend;
    final PostListAdapter adapter;

    ProfileClickListener(PostListAdapter postListAdapter, String userId, String isFriend) {
        this.adapter = postListAdapter;
        this.userId = userId;
        this.isFriend = isFriend;
    }

    @Override
    public final void onClick(View v) {
        if(!LoginUtil.isFastDoubleClick()) {
            // Checking emptiness first keeps equals from being called on a null id.
            if (StringUtils.isEmpty(userId) || userId.equals(UserPrefs.getUserId(adapter.context))) return;
            if ("true".equals(isFriend)) {
                // The cast requires the adapter context to be an Activity.
                FriendDetailNewActivity.start((Activity) adapter.context, userId, 2);
            } else {
                adapter.followRequester = new SupportActionHandler(adapter.context, 1);
                adapter.followRequester.requestSupportDetail(userId);
            }
        }
    }
}
