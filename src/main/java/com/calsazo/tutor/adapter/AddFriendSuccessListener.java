/*
 * Holds the UserListAdapter for the PublishListener passed to the add-friend success dialog; it
 * declares no methods of its own.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.widget.PublishListener;

final class AddFriendSuccessListener implements PublishListener {

    final UserListAdapter adapter;

    AddFriendSuccessListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

}
