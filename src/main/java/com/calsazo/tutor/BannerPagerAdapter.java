/*
 * Feeds EnterActivity's prebuilt pageViews to its ViewPager. Each page view serves as its own key:
 * it is added to the container when shown and removed when dropped.
 */
package com.calsazo.tutor;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of EnterActivity's banner, one per view in activity.pageViews.
 */
final class BannerPagerAdapter extends PagerAdapter {
	final EnterActivity activity;

	BannerPagerAdapter(EnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of failing.
		return activity.pageViews == null ? 0 : activity.pageViews.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View page = activity.pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
