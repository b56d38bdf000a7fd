// Small working replacement for DragTopLayout (github.chenupt.dragtoplayout): a FrameLayout whose first child is a top
// panel and whose second child is the content laid below it. While touch mode is on (the content's list is at its top),
// a vertical drag moves the content up over the panel or back down, and on release it settles fully open or closed.
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DragTopLayout extends FrameLayout {

    private final int touchSlop;
    private boolean touchMode = true;
    private boolean dragging;
    private boolean open = true;
    private float downY;
    private int startOffset;
    private int contentOffset = -1;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** On: drags move the content (the content's list is at its top). Off: touches go to the content. */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    private int panelHeight() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        if (!dragging) {
            contentOffset = open ? panelHeight() : 0;
        }
        View content = getChildAt(1);
        content.layout(content.getLeft(), contentOffset, content.getRight(), contentOffset + content.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchMode || getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                startOffset = contentOffset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop && (dy < 0 ? contentOffset > 0 : contentOffset < panelHeight())) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                startOffset = contentOffset;
                return touchMode;
            case MotionEvent.ACTION_MOVE:
                if (!touchMode) {
                    return false;
                }
                dragging = true;
                contentOffset = Math.max(0, Math.min(panelHeight(), startOffset + (int) (event.getY() - downY)));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                open = contentOffset * 2 >= panelHeight();
                requestLayout();
                return true;
            default:
                return false;
        }
    }
}
