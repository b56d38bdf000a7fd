/*
 * Turns pull gestures on the answer-detail reply list into AnswerDetailFragment.loadReplies calls:
 * pull-down sends mode 2 with a reply's createtime parsed as a long, and pull-up sends mode 1 with
 * 0.
 */
package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.tutor.model.ReplyItemNew;

final class AnswerDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

  final AnswerDetailFragment fragment;

  AnswerDetailRefreshListener(AnswerDetailFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    if (fragment.adapter != null) {
      int count = fragment.adapter.getCount();
      if (count > 0) {
        // The reply used is the second from last when acceptState is "true" or adapter.count is at
        // least 2, and the last one otherwise; a count of 1 with acceptState "true" gives index
        // -1, which Math.max clamps to 0.
        int index;
        if ("true".equals(fragment.acceptState)) {
          index = count - 2;
        } else if (fragment.adapter.count >= 2) {
          index = count - 2;
        } else {
          index = count - 1;
        }
        long lastId = Long.parseLong(fragment.adapter.getReplies().get(Math.max(index, 0)).reply.createtime);
        fragment.loadReplies(2, fragment.questionId, lastId);
      }
    }
  }

  @Override public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    fragment.loadReplies(1, fragment.questionId, 0L);
  }
}
