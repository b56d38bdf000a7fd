/*
 * Reacts to page changes in QuestionDetailActivity's answer pager. It pauses media in the page
 * being left, stores the new index, allows swipe-back only on the first page, and points
 * currentFragment at the new page. When the content layout's vertical scroll falls in a set band,
 * the new page's web view is scrolled to the top by posting a WebViewScrollTopRunnable.
 */
package com.calsazo.tutor;

import android.support.v4.view.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calsazo.tutor.fragment.AnswerFragment;

final class AnswerPageChangeListener implements ViewPager.OnPageChangeListener {
    final QuestionDetailActivity activity;

    AnswerPageChangeListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int selectedIndex) {
        ((AnswerFragment) activity.answerAdapter.getItem(activity.currentIndex)).pauseMedia();
        activity.currentIndex = selectedIndex;
        if (activity.currentIndex == 0) {
            activity.swipeBackLayout.setSwipeEnabled(true);
        } else {
            activity.swipeBackLayout.setSwipeEnabled(false);
        }
        activity.currentFragment = (AnswerFragment) activity.answerAdapter.getItem(selectedIndex);
        int scrollY = activity.contentLayout.getScrollY();

        // The band runs from -(scrollRange + maxCount) inclusive to -scrollRange/2 exclusive.
        // Example: with scrollRange 200 and maxCount 50, scrollY from -250 to -101 qualifies.
        if (scrollY >= -activity.scrollRange - activity.maxCount && scrollY < -activity.scrollRange / 2) {
            BridgeWebView webView = activity.currentFragment.getWebView();
            if (webView != null) {
                webView.post(new WebViewScrollTopRunnable(this, webView));
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stores how far the swipe has moved between pages, a fraction from 0 up to but not
        // including 1, in the activity's touchSlop field.
        activity.touchSlop = positionOffset;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
