/*
 * Listens to the image pager's ViewPager and rewrites the index label whenever a page is selected;
 * scroll callbacks are ignored.
 */
package com.calsazo.tutor.activity;

import android.support.v4.view.ViewPager;
import com.calsazo.tutor.R;

/**
 * Keeps the "n / count" label of the image pager on the page shown.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePagerActivity activity;

	PageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Positions start at zero: selecting position 0 of 5 pages passes 1 and 5 to the format
		// string.
		activity.indexText.setText(activity.getString(R.string.image_pager_index, position + 1, activity.viewPager.getAdapter().getCount()));
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
