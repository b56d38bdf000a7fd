/*
 * Checks the order of FrameFragment's hooks inside a two-page ViewPager: each Page appends its
 * fragment tag and the hook's name to one shared list. The test clears that list before each step
 * and idles the main looper so the adapter's fragment transactions run. It then compares the
 * entries after setup, after switching pages, and after a pause and resume.
 */
package com.calsazo.tutor.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The page fragments' hooks: the view is built before loadData starts the page's work (the history
 * list's loader fills views built in createContentView), and onResumeView runs for the page the
 * user sees: on resume, and when a pager shows the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameFragmentTest {
	/**
	 * Static because the adapter, not the test, creates the pages; each step clears it first.
	 */
	static final List<String> calls = new ArrayList<>();

	public static class Page extends FrameFragment {
		@Override
		protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
			calls.add(getTag() + " view");
			return new TextView(getActivity());
		}

		@Override
		protected void loadData() {
			// The suffix marks a load that ran before the view or the activity was there.
			calls.add(getTag() + " load" + (getView() != null && getActivity() != null ? "" : " without view"));
		}

		@Override
		public void onResumeView() {
			calls.add(getTag() + " shown");
		}
	}

	@Test
	public void viewThenLoadThenShownOnlyForTheVisiblePage() {
		calls.clear();
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = controller.get();
		final ViewPager pager = new ViewPager(activity);
		// FragmentPagerAdapter adds pages into the container by its id and builds each tag from
		// it, as in "android:switcher:<id>:0".
		pager.setId(0x7f0f0001);
		activity.setContentView(pager);
		pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return new Page();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		String first = "android:switcher:" + pager.getId() + ":0";
		String second = "android:switcher:" + pager.getId() + ":1";
		// ViewPager's default offscreen limit of one also builds the second page, but only the
		// current page is shown.
		assertEquals(List.of(first + " view", first + " load", first + " shown"), calls.subList(0, 3));
		assertEquals(List.of(second + " view", second + " load"), calls.subList(3, calls.size()));

		calls.clear();
		pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(second + " shown"), calls);

		calls.clear();
		// Only the pager's current page, now the second, is told it is shown again.
		controller.pause().resume();
		assertEquals(List.of(second + " shown"), calls);
	}
}
