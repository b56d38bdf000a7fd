/*
 * Only public fields, with no logic; the code that builds a topic row stores its views here and
 * reads them back directly.
 */
package com.calsazo.tutor.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.widget.NoScrollGirdView;

/**
 * Views of a recommended-topic row in the learning circle.
 */
public class PanelHolder {
	public RelativeLayout actionLayout;
	public ImageView avatarImage;
	public LinearLayout detailLayout;
	public TextView detailText;
	public ImageView footerIcon;
	public LinearLayout footerLayout;
	public TextView footerText;
	/**
	 * The grid's type is NoScrollGirdView from the widget package, not a plain GridView.
	 */
	public NoScrollGirdView gridView;
	public RelativeLayout headerLayout;
	public View rootView;
	public LinearLayout tagLayout;
	public TextView tagText;
	public TextView titleText;
}
