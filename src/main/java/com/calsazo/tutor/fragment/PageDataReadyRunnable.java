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
        if (this.fragment.webView == null && !this.fragment.pending) {
            // Reposts refreshTask every 200 ms until the web view exists or pending is set.
            this.fragment.handler.postDelayed(this.fragment.refreshTask, 200L);
            return;
        }
        AnswerFragment.access$3400(this.fragment);
        this.fragment.webView.callHandler("pageDataReady", this.fragment.data.toString(), new PageDataCallBack(this));
        this.fragment.activity.setItemState(this.fragment.dataIndex, false);
    }
}
