/*
 * Passes the captured user id to UserListAdapter.startFriendRequest when its view is tapped.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

final class FriendSearchClickListener implements View.OnClickListener {

    final UserListAdapter adapter;
    final String userId;

    FriendSearchClickListener(UserListAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        adapter.startFriendRequest(userId);
    }
}
