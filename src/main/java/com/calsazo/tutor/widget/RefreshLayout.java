/*
 * Gestures are read in two passes. onInterceptTouchEvent watches the list's events: it takes over
 * the stream once a downward drag passes the touch slop while the list is at its top, and it
 * starts a load when the finger lifts after an upward drag with the last row showing. onTouchEvent
 * then tracks how far the taken drag has pulled, and starts a refresh on release past
 * pullDistance. dispatchDraw paints over the children: either a bar that grows with the pull, or,
 * while refreshing or loading, a full-width bar that changes colour by scheduling its own redraws.
 * While either flag is set, no gesture is intercepted.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Wraps a list. Pulling down while the list is at its top asks for a refresh; dragging up while
 * its last row shows asks for more rows. A bar at the top, in the colours of setColorScheme, runs
 * while either is under way; the listener ends it with setRefreshing(false) / setLoading(false).
 */
public class RefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	/**
	 * Each colour shows for 300 ms, so four colours repeat every 1.2 s.
	 */
	private static final long COLOR_STEP_MS = 300;

	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	/**
	 * A single colour until setColorScheme replaces it with four.
	 */
	private int[] colors = {Color.parseColor("#0091ff")};
	private final Paint paint = new Paint();
	private final int touchSlop;
	/**
	 * 80dp in pixels, for example 240 px at a density of 3. A pull this far starts a refresh and
	 * fills the whole width of the bar.
	 */
	private final int pullDistance;
	private float downY;
	/**
	 * How far the taken drag has moved down from downY. It is never negative, and 0 hides the pull
	 * bar.
	 */
	private float pulled;
	private boolean refreshing;
	private boolean loading;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (context.getResources().getDisplayMetrics().density * 80);
		setWillNotDraw(false);
	}

	/** The bar's colours, as colour resource ids. */
	public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
		// Resolves the four resource ids to colour values now, so dispatchDraw only indexes the
		// array.
		colors = new int[] {getResources().getColor(colorRes1), getResources().getColor(colorRes2),
				getResources().getColor(colorRes3), getResources().getColor(colorRes4)};
		invalidate();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		invalidate();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		invalidate();
	}

	/**
	 * Returns the first AbsListView child, or null. With null, atTop is true and atBottom is
	 * false.
	 */
	private AbsListView list() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView) {
				return (AbsListView) child;
			}
		}
		return null;
	}

	private boolean atTop(AbsListView list) {
		// At the top when there is no list, no rows, or the first row is position 0 and starts at
		// or below the top padding.
		return list == null || list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private boolean atBottom(AbsListView list) {
		// At the bottom when the last adapter position is visible, even if that row is only partly
		// on screen.
		return list != null && list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// No new gesture is read while a refresh or a load runs, so neither can start twice.
		if (refreshing || loading) {
			return super.onInterceptTouchEvent(ev);
		}
		AbsListView list = list();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulled = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// A downward move past the slop while at the top sends the rest of the gesture to
				// onTouchEvent.
				if (ev.getY() - downY > touchSlop && atTop(list)) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// An upward drag is never taken, so the list scrolls normally. The load starts
				// only on lift, after more than the slop of upward travel with the last row
				// visible.
				if (downY - ev.getY() > touchSlop && atBottom(list) && loadListener != null) {
					setLoading(true);
					loadListener.onLoad();
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true keeps the gesture here when no child took the down event.
				return true;
			case MotionEvent.ACTION_MOVE:
				// Measured from downY, which onInterceptTouchEvent set. Moving back above the
				// start clamps the pull to 0.
				pulled = Math.max(0, event.getY() - downY);
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// CANCEL is treated as a release. With pullDistance 240, letting go at 250 px
				// starts a refresh, while letting go at 200 px only hides the bar.
				boolean start = pulled >= pullDistance && !refreshing;
				pulled = 0;
				invalidate();
				if (start && refreshListener != null) {
					setRefreshing(true);
					refreshListener.onRefresh();
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int barHeight = (int) (getResources().getDisplayMetrics().density * 4);
		if (refreshing || loading) {
			// Picks the colour from the clock: at 1,000 ms with four colours, 1000 / 300 = 3 and 3
			// % 4 = 3, so the fourth colour. The delayed invalidate keeps the bar cycling until
			// both flags are cleared.
			paint.setColor(colors[(int) ((System.currentTimeMillis() / COLOR_STEP_MS) % colors.length)]);
			canvas.drawRect(0, 0, getWidth(), barHeight, paint);
			postInvalidateDelayed(COLOR_STEP_MS);
		} else if (pulled > 0) {
			paint.setColor(colors[0]);
			// The bar is centred: pulling 120 of 240 px covers the middle half of the width.
			float width = getWidth() * Math.min(1f, pulled / pullDistance);
			canvas.drawRect((getWidth() - width) / 2, 0, (getWidth() + width) / 2, barHeight, paint);
		}
	}
}
