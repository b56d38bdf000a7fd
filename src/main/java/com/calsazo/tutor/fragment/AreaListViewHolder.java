/*
 * Holds the name text and check image of one area row, cached in the row's tag by AreaListAdapter.
 */
package com.calsazo.tutor.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class AreaListViewHolder {

	final NewAreasFragment owner;
	TextView nameView;
	ImageView checkView;

	private AreaListViewHolder(NewAreasFragment newAreasFragment) {
		this.owner = newAreasFragment;
	}

	AreaListViewHolder(NewAreasFragment newAreasFragment, byte b) {
		this(newAreasFragment);
	}

}
