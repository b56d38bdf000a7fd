/*
 * Builds in code a strip of tabs, one per title, above a ViewPager bound to the given adapter.
 * Each tab sits in a FrameLayout cell, and the second and third cells also hold a red count badge.
 * Clicks reach selectTab through each tab's Integer tag. Page changes go to TabFourPageListener,
 * which is handed this object and can reach the badges through the package-visible headerText and
 * emptyView. selectTab checks a position only against the number of tabs, not against the
 * adapter's count.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a pager that shows the caller's adapter. The second and third tabs carry count
 * badges (the two counts given, shown when above 0); a badge goes away once its page is shown
 * (see TabFourPageListener).
 */
public class TabPageViewFour implements View.OnClickListener {

	private static final int COLOR_SELECTED = Color.parseColor("#0091ff");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	/** Badge of the second tab. */
	TextView headerText;
	/** Badge of the third tab. */
	TextView emptyView;

	private final LinearLayout contentView;
	private final TextView[] tabs;
	private final ViewPager viewPager;

	public TabPageViewFour(Context context, String[] titles, PagerAdapter adapter, int firstCount, int secondCount) {
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout tabStrip = new LinearLayout(context);
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		tabStrip.setBackgroundColor(Color.WHITE);
		tabs = new TextView[titles.length];
		for (int i = 0; i < titles.length; i++) {
			FrameLayout cell = new FrameLayout(context);
			TextView tab = new TextView(context);
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			// The tab's index, which onClick unboxes to select this tab.
			tab.setTag(i);
			tab.setOnClickListener(this);
			cell.addView(tab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
			// Badges go only on indexes 1 and 2: firstCount on the second tab and secondCount on
			// the third.
			if (i == 1) {
				headerText = badge(context, cell, firstCount);
			} else if (i == 2) {
				emptyView = badge(context, cell, secondCount);
			}
			tabStrip.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			tabs[i] = tab;
		}
		// With fewer than three titles, a badge cell does not exist. A detached TextView is
		// created instead, so headerText and emptyView are never null.
		if (headerText == null) {
			headerText = new TextView(context);
		}
		if (emptyView == null) {
			emptyView = new TextView(context);
		}
		contentView.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new TabFourPageListener(this, (byte) 0));
		contentView.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// Marks tab 0. The pager is already on page 0, so no page turn happens.
		selectTab(0);
	}

	private TextView badge(Context context, FrameLayout cell, int count) {
		TextView badge = new TextView(context);
		badge.setText(String.valueOf(count));
		badge.setTextColor(Color.WHITE);
		badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		badge.setGravity(Gravity.CENTER);
		badge.setBackgroundColor(Color.RED);
		badge.setPadding(dp(context, 4), 0, dp(context, 4), 0);
		// Hidden for a count of 0 or less. A count of 3 shows "3".
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		// Placed in the cell's top-right corner, inset by 4dp from the top and the right.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		params.topMargin = dp(context, 4);
		params.rightMargin = dp(context, 4);
		cell.addView(badge, params);
		return badge;
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public View getContentView() {
		return contentView;
	}

	/** Shows the page of the given tab and marks the tab. */
	public void selectTab(int position) {
		// Positions outside the tab range are ignored, so a stale or bad index changes nothing.
		if (position < 0 || position >= tabs.length) {
			return;
		}
		if (viewPager.getCurrentItem() != position) {
			viewPager.setCurrentItem(position);
		}
		for (int i = 0; i < tabs.length; i++) {
			// Exactly one tab, the one at position, gets the selected colour.
			tabs[i].setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	@Override
	public void onClick(View v) {
		// The Integer tag was set in the constructor.
		selectTab((Integer) v.getTag());
	}
}
