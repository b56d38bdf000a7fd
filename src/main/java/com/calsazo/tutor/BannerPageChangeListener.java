/*
 * Stores the selected banner index in EnterActivity.currentPage and repaints every page dot: white
 * for that index, grey for the rest. Scroll callbacks are ignored.
 */
package com.calsazo.tutor;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;

/**
 * A banner page of EnterActivity came into view: the rotation goes on from it and its dot is the
 * lit one.
 */
final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final EnterActivity activity;

	BannerPageChangeListener(EnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		activity.currentPage.set(position);
		// A page can be selected before the dots exist; the index is still stored above, so the
		// rotation goes on from it.
		if (activity.indicators == null) {
			return;
		}
		for (int i = 0; i < activity.indicators.length; i++) {
			boolean selected = i == position;
			activity.indicators[i].setSelected(selected);
			Drawable drawable = activity.indicators[i].getDrawable();
			// Only dots drawn as a GradientDrawable are recoloured, but the selected flag is set
			// on every dot either way.
			if (drawable instanceof GradientDrawable) {
				((GradientDrawable) drawable).setColor(selected ? Color.WHITE : Color.GRAY);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
