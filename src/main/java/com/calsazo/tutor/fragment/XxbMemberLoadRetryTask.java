/*
 * Runnable that ends the member list's refresh animation. XxbMemberRefreshListener posts it 100 ms
 * after a no-network pull-up.
 */
package com.calsazo.tutor.fragment;

final class XxbMemberLoadRetryTask implements Runnable {
    final XxbMemberRefreshListener listener;

    XxbMemberLoadRetryTask(XxbMemberRefreshListener xxbMemberRefreshListener) {
        listener = xxbMemberRefreshListener;
    }

    // 没有网络时调用，结束刷新
    @Override
    public final void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
