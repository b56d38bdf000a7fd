/*
 * Shows a swipeable full-screen pager of images whose URLs and starting index come from the intent
 * extras "image_urls" and "image_index". A page change listener is attached to the pager. The
 * current page is saved on state save, so a recreated activity reopens on that page instead of the
 * intent's index.
 */
package com.calsazo.tutor.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.HackyViewPager;

public class ImagePagerActivity extends BaseFragmentActivity {

	private static final String STATE_POSITION = "STATE_POSITION";

	HackyViewPager viewPager;

	TextView indexText;

	private int currentPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//下面一行去掉标题栏.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_pager);

		currentPosition = this.getIntent().getIntExtra("image_index", 0);
		String[] imageUrls = this.getIntent().getStringArrayExtra("image_urls");

		viewPager = (HackyViewPager) findViewById(R.id.am_vp);

		ImagePagerAdapter adapter = new ImagePagerAdapter(this, getSupportFragmentManager(), imageUrls);
		viewPager.setAdapter(adapter);

		indexText = (TextView) findViewById(R.id.am_tv);

		// The counter always starts at page 1 of the adapter's count, whatever the starting index
		// is.
		CharSequence text = getString(R.string.image_pager_index, 1, viewPager.getAdapter().getCount());
		indexText.setText(text);

		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// After recreation, the saved position takes priority over the intent index.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	public boolean showActionBarLayout() {
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

}
