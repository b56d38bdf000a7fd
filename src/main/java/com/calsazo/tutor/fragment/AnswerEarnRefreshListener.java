/*
 * Pull-to-refresh listener for the fragment's list view. On a pull down it picks how to reload by
 * the fragment's listType.
 */
package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AnswerEarnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AnswerEarnScoreFragment fragment;

    AnswerEarnRefreshListener(AnswerEarnScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Types 1 and 3 reload posts from page 1. Type 2 sets pageNo back to 1, then loads page 1.
        // Any other type does nothing.
        switch (this.fragment.listType) {
            case 1:
            case 3:
                this.fragment.loadPosts(1, 0L);
                return;
            case 2:
                // pageNo is reset before the call, so later paging continues from page 1.
                this.fragment.pageNo = 1;
                this.fragment.loadByPage(1, 1);
                return;
            default:
                return;
        }
    }

    /**
     * Pulling up does nothing, so this list only reloads from the top.
     */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
