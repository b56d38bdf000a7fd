/*
 * Keeps a TabPageViewFour's tabs in step with its ViewPager, and hides one view when certain pages
 * are selected.
 */
package com.calsazo.tutor.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

final class TabFourPageListener implements ViewPager.OnPageChangeListener {

	final TabPageViewFour pageView;

	private TabFourPageListener(TabPageViewFour parent) {
		pageView = parent;
	}

	TabFourPageListener(TabPageViewFour parent, byte b) {
		this(parent);
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting page 1 hides headerText and page 2 hides emptyView; nothing here shows them
		// again, and every position still reaches selectTab.
		if(position == 1) {
			pageView.headerText.setVisibility(View.GONE);
		} else if (position == 2) {
			pageView.emptyView.setVisibility(View.GONE);
		}
		pageView.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
