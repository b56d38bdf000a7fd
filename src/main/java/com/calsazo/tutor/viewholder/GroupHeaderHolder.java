/*
 * Only public fields, with no logic. Holders such as AvatarHolderPair and ItemHolderTriple keep
 * one as their contentHolder, so the header is filled through the same fields whatever other parts
 * the row has.
 */
package com.calsazo.tutor.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Views shared by every feed row: the header with the author and time, and the action bar.
 */
public class GroupHeaderHolder {
	public RelativeLayout actionLayout;
	public TextView actionText;
	public ImageView avatarImage;
	/**
	 * Starts as an empty list rather than null, so pictures can be added without creating it
	 * first; the other fields start null.
	 */
	public ArrayList<ImageView> avatarList = new ArrayList<ImageView>();
	public ImageView badgeImage;
	public LinearLayout bottomLayout;
	public TextView captionText;
	public LinearLayout contentLayout;
	public TextView countText;
	public TextView detailText;
	public RelativeLayout extraLayout;
	public TextView extraText;
	public RelativeLayout footerLayout;
	public ImageView iconImage;
	public ImageView imageView;
	public TextView labelText;
	public ImageView leftImage;
	public TextView leftText;
	public TextView nameText;
	public ImageView rightImage;
	public TextView statusText;
	public TextView subText;
	public TextView subtitleText;
	public LinearLayout tagLayout;
	public TextView tagText;
	public ImageView thumbImage;
	public TextView timeText;
	public TextView titleText;
	public TextView trailingText;
	public TextView valueText;
}
