package com.calsazo.tutor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsazo.base.FragmentCallback;

/**
 * Title bar with three slots: a left view, a centre view and a right view. Each add replaces what
 * the slot held; the callback (the fragment owning the bar) is told of a tap on the left view (onShow:
 * leaving the screen) and on the right view (onHide: the screen's action).
 */
public class TopBar extends FrameLayout {

	private final FrameLayout leftSlot;
	private final FrameLayout centerSlot;
	private final FrameLayout rightSlot;
	private FragmentCallback callback;

	public TopBar(Context context) {
		this(context, null);
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		leftSlot = addSlot(context, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		centerSlot = addSlot(context, Gravity.CENTER);
		rightSlot = addSlot(context, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}

	private FrameLayout addSlot(Context context, int gravity) {
		FrameLayout slot = new FrameLayout(context);
		addView(slot, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
		return slot;
	}

	public void setCallback(FragmentCallback callback) {
		this.callback = callback;
	}

	public void addLeftView(TextView view) {
		put(leftSlot, view);
	}

	public void addCenterView(View view) {
		put(centerSlot, view);
	}

	public void addRightView(TextView view) {
		put(rightSlot, view);
	}

	private void put(FrameLayout slot, View view) {
		slot.removeAllViews();
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		slot.addView(view);
		if (slot != centerSlot) {
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback instanceof ViewVisibilityCallback && v.getParent() == leftSlot) {
						((ViewVisibilityCallback) callback).onShow(v);
					} else if (callback instanceof ViewVisibilityCallback) {
						((ViewVisibilityCallback) callback).onHide(v);
					}
				}
			});
		}
	}
}
