/*
 * Ties a TabPageViewRadius to its ViewPager. Selecting a page updates the selection and whether
 * clickableView accepts clicks. Scrolling asks the provider for a fragment while currentFragment
 * is null, then appends it and refreshes the pager adapter.
 */
package com.calsazo.tutor.widget;

import android.support.v4.view.ViewPager;

import com.calsazo.tutor.util.Logger;

final class TabRadiusPageListener implements ViewPager.OnPageChangeListener {

	final TabPageViewRadius pageView;

	private TabRadiusPageListener(TabPageViewRadius parent) {
		pageView = parent;
	}

	TabRadiusPageListener(TabPageViewRadius parent, byte b) {
		this(parent);
	}

	@Override
	public void onPageSelected(int position) {
		Logger.e("onPageSelected", "onPageSelected");
		// Only pages 0 and 1 are handled: page 0 passes true and makes clickableView clickable,
		// page 1 passes false and makes it unclickable, and other positions change nothing.
		switch(position) {
			case 0:
				pageView.updateSelection(true);
				if(pageView.clickableView != null) {
					pageView.clickableView.setClickable(true);
				}

				break;
			case 1:
				pageView.updateSelection(false);
				if(pageView.clickableView != null) {
					pageView.clickableView.setClickable(false);
				}

				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Runs on every scroll callback but creates a fragment at most once, because a stored
		// non-null fragment ends the check; if the provider returns null, it is asked again on the
		// next scroll.
		if(pageView.currentFragment == null && pageView.provider != null) {
			pageView.currentFragment = pageView.provider.createFragment(false);
			if(pageView.currentFragment != null) {
				pageView.fragments.add(pageView.currentFragment);
				// The adapter is notified after the list grows so that the pager picks up the new
				// page.
				pageView.pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
