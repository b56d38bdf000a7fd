// Small working replacement for ViewPagerIndicator (com.viewpagerindicator): a row of numbered circles, one a page of the
// bound ViewPager, the current one drawn larger in the fill colour. It follows the pager's page changes (passing them on
// to the listener set here), and tapping a circle turns the pager to that page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float radius;
    private float selectedRadius;
    private float spacing;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        selectedRadius = 4 * density;
        spacing = 12 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0xFFCCCCCC);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF666666);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0xFF999999);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(0);
    }

    public void setViewPager(ViewPager view) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Colour of the circles of the other pages. */
    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    /** Colour of the current page's circle. */
    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Colour of the ring around the other pages' circles. */
    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        notifyDataSetChanged();
    }

    public void setSelectedRadius(float radius) {
        selectedRadius = radius;
        notifyDataSetChanged();
    }

    /** Distance between the centres of two neighbouring circles. */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        notifyDataSetChanged();
    }

    /** Size in pixels of the page numbers in the circles; 0 draws no numbers. */
    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    /** Reads the page count again from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Unlike the library, which only invalidates, this also remeasures, so a changed page
        // count resizes the view.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private float circleX(int index, int count) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (contentWidth - (count - 1) * spacing) / 2 + index * spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float biggest = Math.max(radius, selectedRadius);
        int count = getCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count - 1) * spacing + 2 * biggest + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(2 * biggest, textPaint.getTextSize()) + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = circleX(i, count);
            boolean current = i == currentPage;
            if (current) {
                // The library fills the current circle at the common radius; this stub's
                // selectedRadius makes it larger.
                canvas.drawCircle(cx, cy, selectedRadius, fillPaint);
            } else {
                canvas.drawCircle(cx, cy, radius, pagePaint);
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
            if (textPaint.getTextSize() > 0) {
                textPaint.setColor(current ? pagePaint.getColor() : fillPaint.getColor());
                float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(i + 1), cx, baseline, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getCount();
        if (count == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < count; i++) {
                // A tap jumps straight to the nearest circle's page; the library instead steps one
                // page toward the tapped side and lets a drag scroll the pager.
                if (Math.abs(event.getX() - circleX(i, count)) < Math.abs(event.getX() - circleX(nearest, count))) {
                    nearest = i;
                }
            }
            viewPager.setCurrentItem(nearest);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only forwarded here; the library also slides the filled circle with the scroll offset,
        // while this stub moves it only in onPageSelected.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
