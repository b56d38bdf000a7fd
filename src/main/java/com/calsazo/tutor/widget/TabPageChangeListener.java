/*
 * Page listener for TabPageView. Page 0 enables swiping and the tab button, page 1 disables both,
 * and the first scroll creates the second fragment through the factory and adds it to the pager.
 * It reads and writes TabPageView's fragment, factory and adapter fields directly.
 */
package com.calsazo.tutor.widget;

import android.support.v4.view.ViewPager;

import com.calsazo.tutor.util.Logger;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TabPageView pageView;

	private TabPageChangeListener(TabPageView pageView) {
		this.pageView = pageView;
	}

	/**
	 * The byte argument is ignored; this only delegates to the private constructor.
	 */
	TabPageChangeListener(TabPageView pageView, byte unused) {
		this(pageView);
	}

	@Override
	public final void onPageSelected(int position) {
		Logger.e("onPageSelected", "onPageSelected");
		// Positions other than 0 and 1 change nothing.
		switch (position) {
			case 0:
				pageView.setSwipeEnabled(true);
				if (pageView.tabButton != null) {
					pageView.tabButton.setClickable(true);
				}
				break;
			case 1:
				pageView.setSwipeEnabled(false);
				if (pageView.tabButton != null) {
					pageView.tabButton.setClickable(false);
				}
				break;
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Lazily create the second page on first scroll
		if (pageView.currentFragment == null && pageView.fragmentFactory != null) {
			// Once currentFragment is non-null this block is skipped. If the factory returns null,
			// creation is tried again on the next scroll callback.
			pageView.currentFragment = pageView.fragmentFactory.createFragment(false);
			if (pageView.currentFragment != null) {
				pageView.fragments.add(pageView.currentFragment);
				// Notifying the adapter makes the pager pick up the added page.
				pageView.pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
