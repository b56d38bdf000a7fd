/*
 * Click handler for a user id: with isFriend "true" it opens FriendDetailNewActivity for that
 * user, with "false" it requests the user's support details through a new SupportActionHandler;
 * fast repeat clicks are ignored.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.SupportActionHandler;

final class FriendClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final String isFriend;
    final String userId;

    FriendClickListener(TopicPostAdapter topicPostAdapter, String userId, String isFriend) {
        adapter = topicPostAdapter;
        this.userId = userId;
        this.isFriend = isFriend;
    }

    @Override
    public final void onClick(View v) {
        if (!LoginUtil.isFastDoubleClick()) {
            // Stored on the adapter first because both branches read the id back from
            // adapter.clickedUserId.
            adapter.clickedUserId = userId;
            if ("true".equals(isFriend)) {
                FriendDetailNewActivity.start((Activity) adapter.context, adapter.clickedUserId, 2);
            } else if ("false".equals(isFriend)) {
                adapter.supportHandler = new SupportActionHandler(adapter.context, 1);
                adapter.supportHandler.requestSupportDetail(adapter.clickedUserId);
            }
        }
    }
}
