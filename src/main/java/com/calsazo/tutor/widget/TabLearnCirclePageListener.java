/*
 * Forwards each ViewPager page selection to TabPageViewLearnCircle.selectTab, so the tabs follow
 * swipes; scroll progress and scroll state events are ignored.
 */
package com.calsazo.tutor.widget;

import android.support.v4.view.ViewPager;

final class TabLearnCirclePageListener implements ViewPager.OnPageChangeListener {

	final TabPageViewLearnCircle pageView;

	private TabLearnCirclePageListener(TabPageViewLearnCircle parent) {
		pageView = parent;
	}

	TabLearnCirclePageListener(TabPageViewLearnCircle parent, byte b) {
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
