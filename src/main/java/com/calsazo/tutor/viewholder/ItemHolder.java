/*
 * Only public fields, with no logic. AvatarHolderPair, ItemHolderTriple, ListHolderTriple and
 * ProfileHolderTriple each keep one as their leftHolder.
 */
package com.calsazo.tutor.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of a student row in the feed.
 */
public class ItemHolder {
	public RelativeLayout actionLayout;
	public RelativeLayout container;
	public TextView detailText;
	public ImageView iconImage;
	public TextView labelText;
	public ImageView leftImage;
	public RelativeLayout rightContainer;
	public ImageView rightImage;
	public TextView subtitleText;
	public TextView titleText;
	public TextView valueText;
}
