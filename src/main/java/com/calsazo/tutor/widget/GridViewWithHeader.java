package com.calsazo.tutor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid placed in a list's header view, showing all its rows; the same view as NestGridView.
 */
public class GridViewWithHeader extends NestGridView {

	public GridViewWithHeader(Context context) {
		super(context);
	}

	public GridViewWithHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
