/*
 * Holds the child views of one friend-list row, filled once by FriendListAdapter.newView and
 * stored as the row's tag so getView can rebind it without looking them up again.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FriendViewHolder {

    RelativeLayout headerLayout;
    TextView rankText;
    ImageView avatarView;
    ImageView genderIcon;
    TextView nameText;
    TextView friendsText;
    TextView supportsText;
    TextView titleText;
    RelativeLayout topRankLayout;
    RelativeLayout bottomLayout;
    ImageView addButton;

    final FriendListAdapter adapter;

    public FriendViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }
}
