/*
 * Bundles the views of one teacher row as public fields, which whoever builds the row fills and
 * later reads directly when binding data; nothing here looks views up.
 */
package com.calsazo.tutor.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of a teacher row in the feed.
 */
public class WideItemHolder {
	public ImageView badgeImage;
	public RelativeLayout bodyLayout;
	public TextView captionText;
	public RelativeLayout container;
	public RelativeLayout footerLayout;
	public ImageView imageView;
	public TextView leftText;
	public TextView rightText;
	public TextView subText;
	public ImageView thumbImage;
	public TextView titleText;
	public TextView trailingText;
}
