/*
 * Loads the next page of the fragment's list when its last row becomes visible. It picks a paging
 * key based on the fragment's listType and passes that key to loadPosts with mode 2. It reads the
 * fragment's cursorAdapter, adapter and pageNo but changes no fragment field.
 */
package com.calsazo.tutor.fragment;

import android.database.Cursor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AnswerEarnLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final AnswerEarnScoreFragment fragment;

	AnswerEarnLoadMoreListener(AnswerEarnScoreFragment answerEarnScoreFragment) {
		fragment = answerEarnScoreFragment;
	}

	@Override
	public final void onLastItemVisible() {
		// Types 1 and 3 page by the last row's timestamp column, type 2 by pageNo. Any other type
		// does nothing. loadMode is 2 in every case.
		switch (fragment.listType) {
		case 1:
			String timeColumn = "createtime";
			Cursor cursor = fragment.cursorAdapter.getCursor();
			int count = cursor.getCount();
			// An empty cursor gives no paging key, so no request is made. With 20 rows, row 19 is
			// moved to and its timestamp is read.
			if (count > 0) {
				int index = cursor.getCount() - 1;
				cursor.moveToPosition(index);
				int columnIndex = cursor.getColumnIndex(timeColumn);
				long timestamp = cursor.getLong(columnIndex);
				int loadMode = 2;
				fragment.loadPosts(loadMode, timestamp);
			}
			break;
		case 2:
			int loadMode = 2;
			// pageNo is passed unchanged. This listener never advances it.
			fragment.loadPosts(loadMode, fragment.pageNo);// 加载更多方法
			break;
		case 3:
			Cursor askCursor = fragment.adapter.getCursor();
			int askCount = askCursor.getCount();
			if (askCount > 0) {
				int index = askCursor.getCount() - 1;
				askCursor.moveToPosition(index);
				String askTimeColumn = "lastmodify";
				int columnIndex = askCursor.getColumnIndex(askTimeColumn);
				long timestamp = askCursor.getLong(columnIndex);
				int askLoadMode = 2;
				fragment.loadPosts(askLoadMode, timestamp);
			}
			break;
		}
	}
}
