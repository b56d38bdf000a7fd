/*
 * Caches the child views of one post_list_item row, so that PostListAdapter.newView looks them up
 * once and getView reuses them on every rebind. The fields are filled only in newView. Views that
 * getView never touches keep whatever state the layout gave them.
 */
package com.calsazo.tutor.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class PostViewHolder {
    final PostListAdapter adapter;

    public PostViewHolder(PostListAdapter postListAdapter) {
        this.adapter = postListAdapter;
    }

    public TextView titleView;
    public TextView levelView;
    public ImageView thumbView;
    public ImageView replyIcon;
    public TextView lastReplyView;
    public TextView viewCountView;
    public TextView supportCountView;
    public TextView friendLabel;

    public LinearLayout rootLayout;
    /**
     * Package-private, unlike the other views; getView gives it the listener that opens the circle
     * owner's profile.
     */
    FrameLayout picContainer;

    public ImageView topIcon;

    public TextView nameView;
    public TextView timeText;
    public TextView contentText;
    public ImageView avatarView;
    public TextView replyView;
    public ImageView moreIcon;
    public RelativeLayout headerLayout;

    /**
     * Shown only for rows with a postPic; its bitmap arrives later through PostImageLoadListener.
     */
    public ImageView postImageView;
    public ImageView genderView;
    public TextView contentView;
    public ImageView friendIcon;
    public ImageView followIcon;
    public ImageView genderBadge;
    public LinearLayout actionBar;
    public ImageView deleteIcon;
    public TextView topLabel;

    public LinearLayout avatarContainer;
    public ImageView supportAvatar1;
    public ImageView supportAvatar2;
    public ImageView supportAvatar3;
    public ImageView supportAvatar4;
    /**
     * Holds supportAvatar1 to supportAvatar4 in that order, filled by newView.
     */
    public ArrayList<ImageView> supportAvatars;

    public LinearLayout supportContainer;
    public ImageView supportIconView;
    public TextView commentCountView;
    public TextView shareCountView;
    public LinearLayout commentContainer;

    public ImageView vipIcon;

    public View divider;
}
