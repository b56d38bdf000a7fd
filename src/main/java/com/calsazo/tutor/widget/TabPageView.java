/*
 * Builds its whole view tree in code: a strip of two text tabs above a SwipeViewPager. The pager's
 * FragmentPagerAdapter reads the fragments list, so a page appears when it is appended to that
 * list and notifyDataSetChanged is called. The factory's left fragment is added in the
 * constructor, and the right one is created on demand. TabPageChangeListener is handed this
 * object, and the package-visible fields are the state open to it. Page changes reach the tabs
 * through PageListener, which recolours them before passing each call on; tab clicks go through
 * setCurrentTab.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Two tabs over a pager. The left page comes from the factory at once; the right page is asked for
 * on the first scroll or when its tab is chosen (see TabPageChangeListener).
 */
public class TabPageView implements View.OnClickListener {

	private static final int COLOR_SELECTED = Color.parseColor("#0091ff");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	/**
	 * Pages in pager order: index 0 is the left page, and index 1 is the right page once it
	 * exists. The adapter's count is this list's size.
	 */
	final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	final TabFragmentFactory fragmentFactory;
	final FragmentPagerAdapter pagerAdapter;
	/** The right tab; it does nothing while its page is shown. */
	View tabButton;
	/** The right page once created. */
	Fragment currentFragment;

	private final LinearLayout contentView;
	private final TextView leftTab;
	private final TextView rightTab;
	private final SwipeViewPager viewPager;

	public TabPageView(FragmentActivity activity, String leftTitle, String rightTitle, TabFragmentFactory factory) {
		this.fragmentFactory = factory;
		contentView = new LinearLayout(activity);
		contentView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout tabStrip = new LinearLayout(activity);
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		tabStrip.setBackgroundColor(Color.WHITE);
		leftTab = tab(activity, leftTitle);
		rightTab = tab(activity, rightTitle);
		tabStrip.addView(leftTab, new LinearLayout.LayoutParams(0, dp(activity, 44), 1));
		tabStrip.addView(rightTab, new LinearLayout.LayoutParams(0, dp(activity, 44), 1));
		tabButton = rightTab;
		contentView.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Fragment left = factory.createFragment(true);
		// If the factory returns null, the list starts empty and the pager shows no page.
		if (left != null) {
			fragments.add(left);
		}
		viewPager = new SwipeViewPager(activity);
		// FragmentPagerAdapter tags and finds its fragments using the pager's view id, so the
		// pager needs an id.
		viewPager.setId(View.generateViewId());
		pagerAdapter = new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		};
		viewPager.setAdapter(pagerAdapter);
		// PageListener recolours the tabs, then passes every callback on to TabPageChangeListener.
		viewPager.setOnPageChangeListener(new PageListener(new TabPageChangeListener(this, (byte) 0)));
		contentView.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// The left tab starts out marked, matching page 0.
		markTabs(true);
	}

	private TextView tab(Context context, String title) {
		TextView view = new TextView(context);
		view.setText(title);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		view.setOnClickListener(this);
		return view;
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public View getView() {
		return contentView;
	}

	/** Shows the left page (true) or the right one (false), creating the right one if needed. */
	public void setCurrentTab(boolean left) {
		if (left) {
			viewPager.setCurrentItem(0);
		} else {
			// The right page is created at most once, and later calls reuse currentFragment. If
			// the factory returns null, only one page exists and the pager stays where it is.
			if (currentFragment == null && fragmentFactory != null) {
				currentFragment = fragmentFactory.createFragment(false);
				if (currentFragment != null) {
					fragments.add(currentFragment);
					pagerAdapter.notifyDataSetChanged();
				}
			}
			if (fragments.size() > 1) {
				viewPager.setCurrentItem(1);
			}
		}
		// Marks the tabs from the page the pager actually shows, so a failed switch to the right
		// page keeps the left tab marked.
		markTabs(viewPager.getCurrentItem() == 0);
	}

	public void setSwipeEnabled(boolean enabled) {
		viewPager.swipeEnabled = enabled;
	}

	@Override
	public void onClick(View v) {
		// A click on the left tab selects the left page; a click on any other view selects the
		// right page.
		setCurrentTab(v == leftTab);
	}

	private void markTabs(boolean leftSelected) {
		leftTab.setTextColor(leftSelected ? COLOR_SELECTED : COLOR_NORMAL);
		rightTab.setTextColor(leftSelected ? COLOR_NORMAL : COLOR_SELECTED);
	}

	/** Marks the tab of the page shown, then hands every call on to the page listener. */
	private final class PageListener implements ViewPager.OnPageChangeListener {
		private final ViewPager.OnPageChangeListener next;

		PageListener(ViewPager.OnPageChangeListener next) {
			this.next = next;
		}

		@Override
		public void onPageSelected(int position) {
			markTabs(position == 0);
			next.onPageSelected(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			next.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			next.onPageScrollStateChanged(state);
		}
	}

	/** A pager whose swiping can be switched off. */
	static final class SwipeViewPager extends ViewPager {
		boolean swipeEnabled = true;

		SwipeViewPager(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// With swiping off, both methods return false, so the pager neither takes nor handles
			// drags; setCurrentItem still turns pages.
			return swipeEnabled && super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return swipeEnabled && super.onTouchEvent(ev);
		}
	}
}
