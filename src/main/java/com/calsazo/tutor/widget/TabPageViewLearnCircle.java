/*
 * Builds in code a strip of equal-width cells, each a title tab over a 2dp indicator line, above a
 * ViewPager bound to the caller's adapter. The tabs and indicators arrays follow title order, and
 * mark highlights exactly one pair: the chosen tab is coloured and only its indicator is visible.
 * Clicks go through each tab's Integer tag to selectTab, which turns the pager and marks the tab.
 * Page changes go to TabLearnCirclePageListener, which is handed this object.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of titled tabs over a pager that shows the caller's adapter; choosing a tab turns the
 * pager to its page and turning the pager marks the tab (see TabLearnCirclePageListener).
 */
public class TabPageViewLearnCircle implements View.OnClickListener {

	private static final int COLOR_SELECTED = Color.parseColor("#0091ff");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	private final LinearLayout contentView;
	private final TextView[] tabs;
	/**
	 * One indicator line per tab, at the same index as its tab.
	 */
	private final View[] indicators;
	private final ViewPager viewPager;

	public TabPageViewLearnCircle(Context context, String[] titles, PagerAdapter adapter) {
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout tabStrip = new LinearLayout(context);
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		tabStrip.setBackgroundColor(Color.WHITE);
		tabs = new TextView[titles.length];
		indicators = new View[titles.length];
		for (int i = 0; i < titles.length; i++) {
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			TextView tab = new TextView(context);
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setTag(i);
			tab.setOnClickListener(this);
			cell.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 42)));
			View indicator = new View(context);
			// Every indicator has the selected colour, so visibility alone shows which tab is
			// chosen.
			indicator.setBackgroundColor(COLOR_SELECTED);
			cell.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 2)));
			// Width 0 with weight 1 gives each cell an equal share of the strip.
			tabStrip.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			tabs[i] = tab;
			indicators[i] = indicator;
		}
		contentView.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new TabLearnCirclePageListener(this, (byte) 0));
		contentView.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// Calls mark rather than selectTab because the pager already starts on page 0.
		mark(0);
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public View getView() {
		return contentView;
	}

	/** Shows the page of the given tab and marks the tab. */
	public void selectTab(int position) {
		// Positions outside the tab range are ignored.
		if (position < 0 || position >= tabs.length) {
			return;
		}
		if (viewPager.getCurrentItem() != position) {
			viewPager.setCurrentItem(position);
		}
		mark(position);
	}

	private void mark(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
			// INVISIBLE rather than GONE keeps the 2dp line's space, so the cells keep the same
			// height when the selection moves.
			indicators[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The Integer tag was set in the constructor to the tab's index.
		selectTab((Integer) v.getTag());
	}
}
