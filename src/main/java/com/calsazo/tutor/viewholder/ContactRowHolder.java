package com.calsazo.tutor.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Views of a post row in the feed: author, lines of text, tags and up to four pictures.
 */
public class ContactRowHolder {
	public ImageView avatarImage;
	public ArrayList<ImageView> avatarList = new ArrayList<ImageView>();
	public LinearLayout bottomLayout;
	public RelativeLayout container;
	public RelativeLayout extraLayout;
	public TextView extraText;
	public ImageView iconImage;
	public TextView lineOneText;
	public TextView lineTwoText;
	public TextView nameText;
	public LinearLayout tagLayout;
	public TextView tagText;
}
