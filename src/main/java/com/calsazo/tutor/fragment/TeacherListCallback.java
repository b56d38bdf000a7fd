/*
 * Declares the calls a teacher list screen must support: setting a loading state, building a
 * ResultCallback loader for a pull-to-refresh list, showing a model or an adapter with its event,
 * and toggling refreshing.
 */
package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.adapter.TeacherListAdapter;
import com.calsazo.tutor.event.TeacherListEvent;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.util.ResultCallback;

public interface TeacherListCallback {
	public void setLoadingState(int state);

	public ResultCallback createLoader(PullToRefreshListView listView);

	public void showModel(TeacherListModel model);

	public void showList(TeacherListAdapter adapter, TeacherListEvent event);

	public void setRefreshing(boolean refreshing);

}
