/*
 * Shows one question list in a non-scrolling list. The view starts in the loading state, and
 * loadData asks QuestionLoader for the list when a network is available, with this fragment as the
 * listener. A non-empty MyQuestionListModel then replaces the adapter's model, while an empty
 * result or a failure switches the list helper to its empty or error state. The callbacks use
 * adapter and listHelper, so createContentView must run before loadData.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.MyQuestionAdapter;
import com.calsazo.tutor.model.MyQuestionListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.QuestionLoader;
import com.calsazo.tutor.util.EmptyStateListView;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.NoScrollListView;

public class MyQuestionListFragment extends FrameFragment implements ApiListener {
	private QuestionLoader loader;
	private NoScrollListView listView;
	private MyQuestionAdapter adapter;
	private ListStateHelper listHelper;
	private TextView titleView;
	private String title;
	private String requestId;
	private View rootView;

	@Override
	protected final View createContentView(final LayoutInflater inflater, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_myquestionlist, null);
		// Both fields are set only when arguments exist, and then to fixed values; without
		// arguments they stay null, so the title view gets null text and the request carries a
		// null id.
		if (getArguments() != null) {
			requestId = "cc3923aa-0f99-42f8-871d-41b0b6570e73";
			title = "zhou老师6月1日习题集";
		}
		listView = (NoScrollListView) rootView.findViewById(R.id.listView);
		adapter = new MyQuestionAdapter(getActivity());
		listView.setAdapter(adapter);
		// The adapter handles its own item clicks as well as supplying rows.
		listView.setOnItemClickListener(adapter);
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText(title);
		
		listHelper = new EmptyStateListView(listView, getActivity(), ListStateHelper.TYPE_MY_QUESTION);
		listHelper.setState(ListStateHelper.STATE_LOADING);
		return rootView;
	}

	@Override
	protected final void loadData() {
		loader = new QuestionLoader(getActivity());
		loader.setListener(this);
		Boolean isRefresh = false;
		// With no activity or no network the method returns without a request, so the list stays
		// in the loading state set in createContentView.
		if(getActivity() != null) {
			boolean isNetworkAvalid = NetworkUtils.isNetworkAvailable(getActivity());
			if(isNetworkAvalid) {
				loader.loadQuestionList(isRefresh, requestId);
			} else {
				return;
			}
		} else {
			return;
		}
	}
	@Override
	public final void onResumeView() {

	}

	@Override
	public final void onSuccess(final Object data) {
		// Null data is ignored and the current list state stays as it is.
		if(data == null) {
			return;
		}
		if(data instanceof MyQuestionListModel) {
			MyQuestionListModel model = (MyQuestionListModel) data;
			// An empty or missing result returns early, leaving the adapter's earlier items; the
			// list shows its empty text while the adapter has none.
			if(model == null || model.result == null || model.result.size() <= 0) {
				listHelper.setState(ListStateHelper.STATE_EMPTY);
				return;
			}
			adapter.setModel(model);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(final Object data) {
		listHelper.setState(ListStateHelper.STATE_ERROR);
	}
}
