/*
 * Lets a ViewPager keep running when its touch interception throws: the exception is logged under
 * the HackyViewPager tag and the touch is treated as not intercepted.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * ViewPager whose onInterceptTouchEvent catches and ignores the
 * IllegalArgumentException and ArrayIndexOutOfBoundsException that the
 * default implementation may throw.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// Stays false when an exception is caught, so the pager does not take the gesture and it
    	// carries on to the child views.
    	boolean intercepted = false;
        try {
        	intercepted = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        	Log.e("HackyViewPager", "hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
        	Log.e("HackyViewPager", "hacky viewpager error2");
        }

        return intercepted;
    }
}
