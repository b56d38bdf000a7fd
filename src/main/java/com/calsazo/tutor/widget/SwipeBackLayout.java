/*
 * attachToActivity must run first. It records the activity and moves the decor view's first child
 * into this layout, which then takes that child's place in the decor; until then contentView is
 * null and no swipe is handled. A touch takes this path: onInterceptTouchEvent claims a mostly
 * horizontal rightward move that began within edgeSize of the left edge, and onTouchEvent moves
 * contentView by translation. On release, settle starts a Scroller animation toward 0 or toward
 * the full width, and computeScroll applies each step; once a slide toward the full width ends, it
 * finishes the activity.
 */
package com.calsazo.tutor.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Holds an activity's whole window content. A drag that starts at the left edge moves the content
 * to the right; let go past a third of the width and the activity finishes, otherwise the content
 * slides back.
 */
public class SwipeBackLayout extends FrameLayout {

	private Activity activity;
	private View contentView;
	private boolean swipeEnabled = true;
	private final int touchSlop;
	private final int edgeSize;
	private final Scroller scroller;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;
	/**
	 * Set when a release chooses to close. While it is set, touches are ignored as the content
	 * slides out.
	 */
	private boolean finishing;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A 20dp edge zone, for example 60 px at a density of 3.
		edgeSize = (int) (context.getResources().getDisplayMetrics().density * 20);
		scroller = new Scroller(context);
	}

	/**
	 * Moves the activity's decor content into this layout and puts this layout in its place.
	 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		// Returns early when there is nothing to move or this layout is already the decor's child,
		// so a second call does not move the layout into itself.
		if (decorChild == null || decorChild == this) {
			return;
		}
		decor.removeView(decorChild);
		addView(decorChild);
		contentView = decorChild;
		decor.addView(this);
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled || contentView == null || finishing) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates, which the content's translation does not change.
				downX = lastX = ev.getRawX();
				downY = ev.getRawY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getRawX() - downX;
				float dy = ev.getRawY() - downY;
				// Starts only when the touch began near the left edge and moved right by more than
				// the slop, more sideways than up or down. A move of 30 px right and 10 px down
				// from x = 5 qualifies.
				if (downX < edgeSize && dx > touchSlop && Math.abs(dy) < dx) {
					dragging = true;
					lastX = ev.getRawX();
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!swipeEnabled || contentView == null || finishing) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Keeps the gesture only if it started inside the edge zone.
				return downX < edgeSize;
			case MotionEvent.ACTION_MOVE:
				dragging = true;
				float x = event.getRawX();
				// Follows the finger by the change since the last event. The clamp at 0 keeps the
				// content from sliding left of its place.
				contentView.setTranslationX(Math.max(0, contentView.getTranslationX() + (x - lastX)));
				lastX = x;
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					// Past a third of the width: on a layout 1080 px wide, releasing at 400 px
					// closes, and releasing at 300 px slides back.
					settle(contentView.getTranslationX() > getWidth() / 3);
				}
				return true;
		}
		return true;
	}

	private void settle(boolean close) {
		// finishing is set before the 250 ms animation starts, so computeScroll knows to finish
		// the activity when the animation ends.
		finishing = close;
		int left = (int) contentView.getTranslationX();
		int target = close ? getWidth() : 0;
		scroller.startScroll(left, 0, target - left, 0, 250);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (contentView == null) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			contentView.setTranslationX(scroller.getCurrX());
			invalidate();
		} else if (finishing && activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
