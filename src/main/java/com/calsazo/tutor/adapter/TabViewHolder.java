package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached views of one tab row of JsonTabAdapter / JsonListAdapter, kept as the row's view tag.
 */
final class TabViewHolder {
	RelativeLayout itemLayout;
	TextView nameView;
	TextView indicatorView;
	ImageView selectedIcon;
}
