/*
 * Caches the views of one user_list_item row, so UserListAdapter.getView looks them up only when a
 * row is inflated. The package-visible fields are filled by that adapter after construction, and
 * adapter refers to the owning adapter.
 */
package com.calsazo.tutor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class UserListViewHolder {
	
    final UserListAdapter adapter;
    
    public UserListViewHolder(UserListAdapter adapter) {
    	this.adapter = adapter;
	}
    
	RelativeLayout headerLayout;
	RelativeLayout rootLayout;
	ImageView avatarImage;
	ImageView genderIcon;
	TextView nameText, schoolText, friendsCountText, supportsCountText, timeText;
	TextView buyCountText, actionButton;
	TextView extraText1, extraText2, extraText3;
	ImageView friendTagIcon;

	View divider;
	TextView  dynamicText;
}
