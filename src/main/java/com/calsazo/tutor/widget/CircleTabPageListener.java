/*
 * Forwards each ViewPager page selection to the owning CircleTabPageView's selectTab, so the tab
 * strip follows swipes; scroll progress and scroll state events are ignored.
 */
package com.calsazo.tutor.widget;

import android.support.v4.view.ViewPager;

final class CircleTabPageListener implements ViewPager.OnPageChangeListener {

	final CircleTabPageView pageView;

	private CircleTabPageListener(CircleTabPageView parent) {
		pageView = parent;
	}

	CircleTabPageListener(CircleTabPageView parent, byte b) {
		this(parent);
	}

	@Override
	public void onPageSelected(int position) {
		pageView.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
