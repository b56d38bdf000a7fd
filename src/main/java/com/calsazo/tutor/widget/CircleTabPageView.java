/*
 * Builds the whole circle page in code and hands it out through getView: a 48dp blue action bar, a
 * strip of equal-width tabs and a pager filling the rest. Each title makes one tab and one
 * CircleFragment at the same index, so tab i shows page i. selectTab moves the pager and recolours
 * the tabs; tab clicks reach it through onClick, and page changes go to a CircleTabPageListener
 * that is given this view.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.CircleFragment;
import com.calsazo.tutor.R;

/**
 * The circle screen's page: its own action bar (back button, title, filter and menu buttons with
 * an unread count, looked up by the host through the action_bar_* ids), a row of tabs and a pager
 * with one topic list per tab: hot, latest, then starred (essence) posts.
 */
public class CircleTabPageView implements View.OnClickListener {

	private static final int COLOR_SELECTED = Color.parseColor("#0091ff");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");
	/**
	 * List type per tab position, taken modulo its length: with four titles, tab 3 gets 3 % 3 = 0,
	 * the hot list again.
	 */
	private static final int[] LIST_TYPES = {CircleFragment.TYPE_HOT, CircleFragment.TYPE_LATEST, CircleFragment.TYPE_ESSENCE};

	private final LinearLayout contentView;
	private final TextView[] tabs;
	private final ViewPager viewPager;

	public CircleTabPageView(FragmentActivity activity, String[] titles) {
		contentView = new LinearLayout(activity);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.addView(actionBar(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 48)));

		LinearLayout tabStrip = new LinearLayout(activity);
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		tabStrip.setBackgroundColor(Color.WHITE);
		tabs = new TextView[titles.length];
		// Pages are created once here and kept in this array, which the adapter below hands out by
		// position.
		final Fragment[] pages = new Fragment[titles.length];
		for (int i = 0; i < titles.length; i++) {
			TextView tab = new TextView(activity);
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			// The tab's index rides in its tag so onClick can map a clicked tab back to its page
			// without searching the array.
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0, dp(activity, 40), 1));
			tabs[i] = tab;

			CircleFragment page = new CircleFragment();
			page.setListType(LIST_TYPES[i % LIST_TYPES.length]);
			page.setMineMode(0);
			pages[i] = page;
		}
		contentView.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		viewPager = new ViewPager(activity);
		// FragmentPagerAdapter places its fragments into the pager by the pager's id, so a pager
		// built in code needs one generated.
		viewPager.setId(View.generateViewId());
		// A limit equal to the page count keeps every page's fragment alive while swiping, so no
		// list is rebuilt when its tab comes back.
		viewPager.setOffscreenPageLimit(pages.length);
		viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		viewPager.setOnPageChangeListener(new CircleTabPageListener(this, (byte) 0));
		// Height 0 with weight 1 lets the pager take all the height left below the action bar and
		// the tab strip.
		contentView.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// Only recolours the tabs here, since a new pager already shows page 0 and setCurrentItem
		// is skipped.
		selectTab(0);
	}

	private View actionBar(Context context) {
		RelativeLayout bar = new RelativeLayout(context);
		bar.setBackgroundColor(COLOR_SELECTED);
		int size = dp(context, 48);

		ImageView back = new ImageView(context);
		back.setId(R.id.action_bar_back_button);
		back.setImageResource(R.drawable.ic_btn_back);
		back.setScaleType(ImageView.ScaleType.CENTER);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(size, size);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bar.addView(back, backParams);

		TextView title = new TextView(context);
		title.setId(R.id.action_bar_title);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar.addView(title, titleParams);

		ImageView filter = new ImageView(context);
		filter.setId(R.id.action_bar_right_btn);
		filter.setImageResource(R.drawable.action_bar_filter_selector);
		filter.setScaleType(ImageView.ScaleType.CENTER);
		// The filter button starts hidden; no field keeps it, so it can be reached only through
		// its id.
		filter.setVisibility(View.GONE);
		RelativeLayout.LayoutParams filterParams = new RelativeLayout.LayoutParams(size, size);
		filterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bar.addView(filter, filterParams);

		ImageView more = new ImageView(context);
		more.setId(R.id.action_bar_right_inner_btn);
		more.setImageResource(R.drawable.top_more_selector);
		more.setScaleType(ImageView.ScaleType.CENTER);
		RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(size, size);
		moreParams.addRule(RelativeLayout.LEFT_OF, R.id.action_bar_right_btn);
		bar.addView(more, moreParams);

		TextView count = new TextView(context);
		count.setId(R.id.action_bar_right_text);
		count.setTextColor(Color.WHITE);
		count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Aligning top and right edges with the menu button places the count text over that
		// button's top-right corner.
		countParams.addRule(RelativeLayout.ALIGN_TOP, R.id.action_bar_right_inner_btn);
		countParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.action_bar_right_inner_btn);
		bar.addView(count, countParams);
		return bar;
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public View getView() {
		return contentView;
	}

	/** Shows the page of the given tab and marks the tab. */
	public void selectTab(int position) {
		// Positions outside the tab range are ignored, leaving the pager and the colours as they
		// were.
		if (position < 0 || position >= tabs.length) {
			return;
		}
		// The pager is moved only when it shows another page; the colours are reset on every valid
		// call either way.
		if (viewPager.getCurrentItem() != position) {
			viewPager.setCurrentItem(position);
		}
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer index set in the constructor, so the clicked tab selects its
		// own page.
		selectTab((Integer) v.getTag());
	}
}
