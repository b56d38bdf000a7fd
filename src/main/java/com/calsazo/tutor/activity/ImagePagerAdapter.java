/*
 * Feeds the image pager: each page is a new ImageDetailFragment built from the URL at its
 * position. The state adapter lets off-screen pages be destroyed and rebuilt.
 */
package com.calsazo.tutor.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calsazo.tutor.fragment.ImageDetailFragment;

/**
 * One ImageDetailFragment per image URL, in the order given. A null array shows no page.
 */
final class ImagePagerAdapter extends FragmentStatePagerAdapter {
	final Context context;
	final String[] imageUrls;

	ImagePagerAdapter(Context context, FragmentManager fm, String[] imageUrls) {
		super(fm);
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public final int getCount() {
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public final Fragment getItem(int position) {
		// Called only for positions below getCount, so a null array is never indexed here.
		return ImageDetailFragment.newInstance(imageUrls[position]);
	}
}
