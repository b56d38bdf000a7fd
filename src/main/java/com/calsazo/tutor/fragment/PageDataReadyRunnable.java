package com.calsazo.tutor.fragment;

/**
 * Hands the fragment's page data to the page's "pageDataReady" bridge handler, then clears the
 * activity's item state for dataIndex.
 */
final class PageDataReadyRunnable implements Runnable {
    final AnswerFragment fragment;

    PageDataReadyRunnable(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void run() {
        // Retry later while the web view is not ready yet
        if (this.fragment.webView == null && !this.fragment.pageLoaded) {
            // Reposts itself every 200 ms until the web view exists or the page is marked loaded.
            this.fragment.handler.postDelayed(this.fragment.pageDataRunnable, 200L);
            return;
        }
        AnswerFragment.setPageLoaded(this.fragment);
        this.fragment.webView.callHandler("pageDataReady", this.fragment.data.toString(), new PageDataCallBack(this));
        this.fragment.activity.loadAnswerAt(this.fragment.index, false);
    }
}
