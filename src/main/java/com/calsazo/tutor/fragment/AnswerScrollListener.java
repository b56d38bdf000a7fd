/*
 * Throttles image loading while a list scrolls: the shared ImageLoader is paused during a fling
 * and resumed once the list comes to rest.
 */
package com.calsazo.tutor.fragment;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

final class AnswerScrollListener implements AbsListView.OnScrollListener {
    final AnswerEarnScoreFragment fragment;

    AnswerScrollListener(AnswerEarnScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when the list settles into SCROLL_STATE_IDLE or starts flinging (SCROLL_STATE_FLING).
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
            // Touch scrolling never reaches this branch, so it keeps whatever state the last fling
            // or idle set.
            if (SCROLL_STATE_FLING == scrollState) {
                ImageLoader.getInstance().pause();
            } else {
                ImageLoader.getInstance().resume();
            }
        }
    }
}
