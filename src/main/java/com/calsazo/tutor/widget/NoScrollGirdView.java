package com.calsazo.tutor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that shows all its rows at full height inside a scrolling parent; the same view as NestGridView.
 */
public class NoScrollGirdView extends NestGridView {

	public NoScrollGirdView(Context context) {
		super(context);
	}

	public NoScrollGirdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
