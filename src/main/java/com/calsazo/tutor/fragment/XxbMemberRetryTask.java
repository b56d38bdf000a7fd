/*
 * Runnable that ends the member list's refresh animation. XxbMemberRefreshListener posts it 100 ms
 * after a no-network pull-down.
 */
package com.calsazo.tutor.fragment;

final class XxbMemberRetryTask implements Runnable {
    final XxbMemberRefreshListener listener;

    XxbMemberRetryTask(XxbMemberRefreshListener xxbMemberRefreshListener) {
        listener = xxbMemberRefreshListener;
    }

    // 没有网络时调用，结束刷新
    @Override
    public final void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
