// Small working replacement for PullToRefresh (com.handmark.pulltorefresh.library): a vertical layout of a header, the
// refreshable view and a footer. Pulling down at the top (or up at the bottom) past a threshold and letting go, or
// setRefreshing(), calls the refresh listener; onRefreshComplete() resets the state. Mode decides which ends may refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has only four modes. The library also has MANUAL_REFRESH_ONLY, which allows
     * refreshing through setRefreshing() only, and the older aliases PULL_DOWN_TO_REFRESH and
     * PULL_UP_TO_REFRESH.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        /**
         * This stub has only four states. The library also has OVERSCROLLING and
         * MANUAL_REFRESHING, and its setRefreshing() goes through the latter.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    final FrameLayout refreshableViewWrapper;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int refreshThreshold;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private CharSequence lastUpdatedLabel;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    private boolean beingDragged;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = (int) (64 * getResources().getDisplayMetrics().density);
        // Here the header and footer are plain text labels that are shown or hidden. In the
        // library they are loading layouts with an icon and a progress indicator, scrolled into
        // view as the user pulls.
        header = createLabel(context);
        footer = createLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(android.view.Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setVisibility(GONE);
        return label;
    }

    /** Makes the wrapped view; the layout's attributes (divider, selector …) go to it. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first content at the top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last content at the bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        if (!isRefreshing()) {
            currentMode = mode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        }
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /**
     * Here the proxy sets only the last-updated line, which header and footer share. The library's
     * proxy also sets the pull, release and refreshing labels and the loading drawable.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                lastUpdatedLabel = label;
                showState();
            }
        };
    }

    /** Starts a refresh from the start end (the end end when only that may refresh) and calls the listener. */
    public final void setRefreshing() {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return;
        }
        currentMode = mode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        setState(State.REFRESHING);
    }

    public final void onRefreshComplete() {
        // This stub also resets a pull that is still in progress. The library's
        // onRefreshComplete() resets only while it is refreshing.
        if (state != State.RESET) {
            setState(State.RESET);
        }
    }

    private void setState(State newState) {
        state = newState;
        showState();
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, currentMode);
        }
        if (newState == State.REFRESHING) {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void showState() {
        TextView active = currentMode == Mode.PULL_FROM_END ? footer : header;
        TextView other = active == header ? footer : header;
        other.setVisibility(GONE);
        if (state == State.RESET) {
            active.setVisibility(GONE);
            return;
        }
        String text;
        if (state == State.REFRESHING) {
            text = "正在载入…";
        } else if (state == State.RELEASE_TO_REFRESH) {
            text = "放开以刷新";
        } else {
            text = currentMode == Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新";
        }
        active.setText(lastUpdatedLabel == null ? text : text + "\n" + lastUpdatedLabel);
        active.setVisibility(VISIBLE);
    }

    private void startDragIfPulled(float y) {
        float dy = y - initialY;
        if (beingDragged || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
            beingDragged = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
            beingDragged = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                if (beingDragged) {
                    // Here the pulled distance, divided by FRICTION, only decides which label
                    // state to show. The library also scrolls the layout by that amount, so the
                    // header follows the finger.
                    float pulled = (currentMode == Mode.PULL_FROM_END ? initialY - event.getY() : event.getY() - initialY) / FRICTION;
                    State next = pulled >= refreshThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    if (next != state) {
                        setState(next);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        setState(State.REFRESHING);
                    } else if (state != State.RESET) {
                        setState(State.RESET);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
