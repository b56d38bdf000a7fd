package com.calsazo.tutor.fragment;

import android.widget.AbsListView;

import com.calsazo.tutor.event.ScrollEvent;
import com.calsazo.tutor.util.LoginUtil;

import de.greenrobot.event.EventBus;

/**
 * 监听老师留言列表滚动
 */
final class TeacherMessageListScrollListener implements AbsListView.OnScrollListener {
    final TeacherMessageListFragment fragment;

    TeacherMessageListScrollListener(TeacherMessageListFragment teacherMessageListFragment) {
        fragment = teacherMessageListFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Every scroll callback builds a ScrollEvent from LoginUtil.isAtTop and hands it to EventBus.getDefault().post,
     * without logging and without a change check.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean isAtTop = LoginUtil.isAtTop(view);
        ScrollEvent event = new ScrollEvent(isAtTop);
        EventBus.getDefault().post(event);
    }
}
