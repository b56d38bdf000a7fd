/*
 * A GridView that is measured at the full height of all its rows instead of scrolling on its own,
 * so it can sit inside a scrolling parent. Only the height spec is replaced; the width spec passes
 * through unchanged.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NestGridView extends GridView {

	public NestGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NestGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NestGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // An AT_MOST limit this large lets the grid report every row's height; the shift keeps the
	    // size within MeasureSpec's 30 size bits, so it never spills into the mode bits.
	    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>1, View.MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
