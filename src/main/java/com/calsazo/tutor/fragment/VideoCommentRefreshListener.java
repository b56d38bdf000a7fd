package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.l;

final class VideoCommentRefreshListener implements l {
    final VideoCommentFragment fragment;

    VideoCommentRefreshListener(VideoCommentFragment videoCommentFragment) {
        fragment = videoCommentFragment;
    }

    @Override
    public final void a() {
        // a() resets paging before the request. b() sends pageIndex unchanged. Page size is fixed
        // at 10.
        fragment.resetPaging();
        fragment.loadComments(fragment.specialId, "" + fragment.pageIndex, "10");
    }

    @Override
    public final void b() {
        fragment.loadComments(fragment.specialId, "" + fragment.pageIndex, "10");

    }
}
