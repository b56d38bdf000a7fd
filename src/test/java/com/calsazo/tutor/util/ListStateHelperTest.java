package com.calsazo.tutor.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The state a list shows while it has no rows: loading, a network error whose tap reloads through
 * the list's own refresh listener, the empty text of the list's type, or nothing once rows came.
 */
@RunWith(RobolectricTestRunner.class)
public class ListStateHelperTest {
	private PullToRefreshListView list;
	private int refreshes;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity);
		activity.setContentView(list);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> view) {
				refreshes++;
			}
		});
	}

	@Test
	public void loadingThenErrorWhoseTapReloadsThenContent() {
		ListStateHelper<PullToRefreshListView> helper = new ListStateHelper<>(list, list.getContext());
		View state = list.getRefreshableView().getEmptyView();
		helper.setState(ListStateHelper.STATE_LOADING);
		assertEquals("正在加载...", text(state));
		assertEquals(View.VISIBLE, progress(state).getVisibility());

		// A pull started a refresh that failed; the screen reports the error without ending it
		// (as the message list does), and a tap still reloads.
		list.setRefreshing();
		helper.onResult(ListStateHelper.STATE_ERROR);
		assertEquals("网络不给力，点击重试", text(state));
		assertEquals(View.GONE, progress(state).getVisibility());
		state.performClick();
		assertEquals(2, refreshes);
		assertEquals("正在加载...", text(state));
		// Only the error state reloads on a tap.
		state.performClick();
		assertEquals(2, refreshes);

		helper.setState(ListStateHelper.STATE_CONTENT);
		assertEquals("", text(state));
		assertEquals(View.GONE, progress(state).getVisibility());
	}

	@Test
	public void emptyTextFollowsTheListType() {
		ListStateHelper<PullToRefreshListView> helper = new ListStateHelper<>(list, list.getContext(),
				ListStateHelper.TYPE_HISTORY);
		View state = list.getRefreshableView().getEmptyView();
		helper.setState(ListStateHelper.STATE_EMPTY);
		assertEquals("还没有拍过题，拍一道试试吧", text(state));
		// A type changed while empty shows at once (the teacher message list does this).
		helper.setEmptyType(ListStateHelper.TYPE_TEACHER_MESSAGE);
		assertEquals("暂时没有消息", text(state));
		// Posts: the user's own list says so.
		helper.setEmptyType(1);
		helper.setState(ListStateHelper.STATE_EMPTY, 1);
		assertEquals("你还没有发过帖子", text(state));
		helper.setState(ListStateHelper.STATE_EMPTY);
		assertEquals("这里还没有内容", text(state));
	}

	private static String text(View state) {
		return ((TextView) ((ViewGroup) state).getChildAt(1)).getText().toString();
	}

	private static ProgressBar progress(View state) {
		return (ProgressBar) ((ViewGroup) state).getChildAt(0);
	}
}
