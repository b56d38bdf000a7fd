/*
 * Only public fields, with no logic; the code that builds the row stores its views here and reads
 * them back directly.
 */
package com.calsazo.tutor.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of an audio-set row in the feed.
 */
public class FriendViewHolder {
	public ImageView avatarImage;
	public ImageView badgeImage;
	public RelativeLayout container;
	public TextView countText;
	public TextView nameText;
	public TextView statusText;
	public TextView subText;
	public TextView tagText;
	public TextView timeText;
}
