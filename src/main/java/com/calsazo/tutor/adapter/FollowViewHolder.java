/*
 * Base row holder for rows with a follow button. initViews looks up the button and item container;
 * bindData styles the button from the item's followed flag and attaches a follow click handler.
 * The shown subclasses call super before adding their own views.
 */
package com.calsazo.tutor.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.TeacherItem;

public class FollowViewHolder extends TeacherViewHolder {
    public Button followButton;
    public RelativeLayout followContainer;

    public FollowViewHolder(TeacherListAdapter teacherListAdapter) {
        super(teacherListAdapter);
    }

    @Override
    public void initViews(View view) {
        followButton = (Button) view.findViewById(R.id.follow_button);
        followContainer = (RelativeLayout) view.findViewById(R.id.item_container);
    }

    @Override
    public void bindData(TeacherItem teacherItem) {
        followButton.setVisibility(View.VISIBLE);
        // Followed rows get the muted text colour and the followed background. The listener is
        // still attached, but for a logged-in user its click does nothing.
        if (teacherItem.isFollowed) {
            followButton.setText("已关注");
            followButton.setTextColor(teacherAdapter.context.getResources().getColor(R.color.listview_date_text_color));
            followButton.setBackgroundResource(R.drawable.subscribe_follow_dn);
        } else {
            followButton.setText("+关注");
            ColorStateList colorBtn = teacherAdapter.context.getResources().getColorStateList(R.color.follow_btn_color);
            followButton.setTextColor(colorBtn);
            followButton.setBackgroundResource(R.drawable.bg_keychoose_booard_teacher);
        }
        followButton.setOnClickListener(new FollowClickListener(this, teacherItem));
    }
}
