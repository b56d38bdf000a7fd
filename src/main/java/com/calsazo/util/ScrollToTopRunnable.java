package com.calsazo.util;

import android.widget.ScrollView;

/**
 * Scrolls a ScrollView back to its top; posted to the view so it runs after layout.
 */
final class ScrollToTopRunnable implements Runnable {
    final ScrollView scrollView;

    ScrollToTopRunnable(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, 0);
    }
}
