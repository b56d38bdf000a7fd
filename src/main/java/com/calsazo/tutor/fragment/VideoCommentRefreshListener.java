/*
 * Requests comments for the fragment's specialId on both pulls, sending the page index and page
 * size as strings to loadComments.
 */
package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class VideoCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final VideoCommentFragment fragment;

    VideoCommentRefreshListener(VideoCommentFragment videoCommentFragment) {
        fragment = videoCommentFragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // onPullDownToRefresh resets paging before the request. onPullUpToRefresh sends pageIndex unchanged. Page size is fixed
        // at 10.
        fragment.pageIndex = 1;
        // After the reset, pageIndex 1 is sent as "1".
        fragment.loadComments(fragment.specialId, "" + fragment.pageIndex, "10");
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // This listener never advances pageIndex, so repeated pull-ups send the same page unless
        // loadComments changes it.
        fragment.loadComments(fragment.specialId, "" + fragment.pageIndex, "10");

    }
}
