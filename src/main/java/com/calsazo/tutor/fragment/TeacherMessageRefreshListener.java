/*
 * Handles pulls on the teacher message list. A pull-down with no network shows a toast and posts
 * TeacherMessageRetryTask, which ends the refresh after 100 ms. With network it calls loadMessages
 * for the fragment's teacherId and parentId, either as a first load or anchored at the first
 * listed message.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.TeacherMessageListItem;

/**
 * 老师留言列表刷新监听
 */
final class TeacherMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final TeacherMessageFragment fragment;

	TeacherMessageRefreshListener(TeacherMessageFragment teacherMessageFragment) {
		fragment = teacherMessageFragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			Context context = fragment.getActivity();
			Toast.makeText(context, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
			fragment.listView.postDelayed(new TeacherMessageRetryTask(this), 100L);
		} else {
			// With no adapter or no rows there is nothing to anchor to, so the first argument is
			// true and the anchor is null.
			if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
				fragment.loadMessages(true, fragment.teacherId, fragment.parentId, null, false);
			} else {
				// Item 0 is the anchor, and its id is turned into a string: id 57 gives "57". That
				// string is sent with false as the first argument.
				List<?> list = fragment.adapter.getMessages();
				TeacherMessageListItem item = (TeacherMessageListItem) list.get(0);
				String lastDate = "" + item.id;
				fragment.loadMessages(false, fragment.teacherId, fragment.parentId, lastDate, false);
			}
		}
	}

	/**
	 * onPullUpToRefresh never loads anything. It only posts listView.onRefreshComplete() after 100 ms.
	 */
	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.listView.postDelayed(new TeacherMessageLoadRetryTask(this), 100L);
	}
}
