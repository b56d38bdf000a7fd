/*
 * Builds a vertical view of a two-tab strip above a ViewPager whose adapter pages through the
 * fragments list. The list starts with the left fragment, if the provider gives one, and grows
 * only when the right fragment is created. Tab clicks and the page-change listener (handed this
 * object) both act on that shared list and adapter. updateSelection restyles both tabs so that
 * only one looks filled.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Two tabs drawn as a rounded switch over a pager. The left page comes from the provider at once;
 * the right page is asked for on the first scroll or when its tab is chosen (see
 * TabRadiusPageListener).
 */
public class TabPageViewRadius implements View.OnClickListener {

	/**
	 * Used for both tabs' outline, the selected tab's fill and the unselected tab's text, so the
	 * two states are colour inverses.
	 */
	private static final int COLOR_SELECTED = Color.parseColor("#0091ff");

	final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	final FragmentProvider provider;
	final FragmentPagerAdapter pagerAdapter;
	/** The right tab; it does nothing while its page is shown. */
	View clickableView;
	/** The right page once created. */
	Fragment currentFragment;

	private final LinearLayout contentView;
	private final TextView leftTab;
	private final TextView rightTab;
	private final ViewPager viewPager;

	public TabPageViewRadius(FragmentActivity activity, String leftTitle, String rightTitle, FragmentProvider provider) {
		this.provider = provider;
		contentView = new LinearLayout(activity);
		contentView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout tabStrip = new LinearLayout(activity);
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		// 8dp of vertical padding and 32dp at each side; on a 2.0-density screen that is 16px and
		// 64px.
		int padding = dp(activity, 8);
		tabStrip.setPadding(padding * 4, padding, padding * 4, padding);
		leftTab = tab(activity, leftTitle);
		rightTab = tab(activity, rightTitle);
		// Width 0 with weight 1 on each tab splits the strip's width equally between them.
		tabStrip.addView(leftTab, new LinearLayout.LayoutParams(0, dp(activity, 32), 1));
		tabStrip.addView(rightTab, new LinearLayout.LayoutParams(0, dp(activity, 32), 1));
		clickableView = rightTab;
		contentView.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Fragment left = provider.createFragment(true);
		if (left != null) {
			fragments.add(left);
		}
		viewPager = new ViewPager(activity);
		// FragmentPagerAdapter places its pages by the pager's view id, so the pager needs a real
		// id.
		viewPager.setId(View.generateViewId());
		pagerAdapter = new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// getCount is the list size, so positions run only over fragments already added.
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		};
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabRadiusPageListener(this, (byte) 0));
		// Height 0 with weight 1 lets the pager take all the height left below the strip.
		contentView.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		updateSelection(true);
	}

	private TextView tab(Context context, String title) {
		TextView view = new TextView(context);
		view.setText(title);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		view.setOnClickListener(this);
		return view;
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public View getContentView() {
		return contentView;
	}

	/** Marks the left (true) or the right tab as the one shown. */
	public void updateSelection(boolean left) {
		style(leftTab, left, true);
		style(rightTab, !left, false);
	}

	private void style(TextView tab, boolean selected, boolean leftSide) {
		float radius = dp(tab.getContext(), 16);
		GradientDrawable shape = new GradientDrawable();
		// Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left; each tab
		// rounds only its outer corners, so together they form one pill.
		shape.setCornerRadii(leftSide ? new float[] {radius, radius, 0, 0, 0, 0, radius, radius}
				: new float[] {0, 0, radius, radius, radius, radius, 0, 0});
		shape.setStroke(dp(tab.getContext(), 1), COLOR_SELECTED);
		shape.setColor(selected ? COLOR_SELECTED : Color.WHITE);
		tab.setBackgroundDrawable(shape);
		tab.setTextColor(selected ? Color.WHITE : COLOR_SELECTED);
	}

	@Override
	public void onClick(View v) {
		// Any click not on the left tab is treated as a right-tab click.
		if (v == leftTab) {
			viewPager.setCurrentItem(0);
		} else {
			// The right fragment is asked for once; if the provider returns null, the next click
			// asks again.
			if (currentFragment == null && provider != null) {
				currentFragment = provider.createFragment(false);
				if (currentFragment != null) {
					fragments.add(currentFragment);
					// Without this the adapter keeps its old count and page 1 cannot be reached.
					pagerAdapter.notifyDataSetChanged();
				}
			}
			// If the left fragment was null, the right one sits at index 0 and the list has one
			// entry, so no switch happens.
			if (fragments.size() > 1) {
				viewPager.setCurrentItem(1);
			}
		}
	}
}
