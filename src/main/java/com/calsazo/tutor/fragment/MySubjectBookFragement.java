/*
 * Shows the user's subject books in a pull-to-refresh list with paging. loadData resets to page 1,
 * requests it through QuestionLoader and registers for EventBus events. Loader results arrive at
 * onSuccess or onFailure, and evaluation changes arrive at onEventMainThread. pageNo holds the
 * next page to ask for and advances after each non-empty page; a page numbered 1 replaces the
 * adapter's items, and later pages are appended.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.BookListAdapter;
import com.calsazo.tutor.event.EvaluateModifiedEvent;
import com.calsazo.tutor.model.MySubjectBookModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.QuestionLoader;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;

import de.greenrobot.event.EventBus;

public class MySubjectBookFragement extends FrameFragment implements ApiListener {
	ListStateHelper listHelper ;
	BookListAdapter adapter;
	PullToRefreshListView listView = null;
	QuestionLoader loader;
	int pageNo = 1;
	/**
	 * Cleared whenever a page result or a failure arrives.
	 */
	Boolean isPageLoading = false;
	private View rootView;

	@Override
	protected final View createContentView(final LayoutInflater inflater, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_subject_book, null);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.my_subject_book_list);
		listHelper = new ListStateHelper(listView, getActivity(), ListStateHelper.TYPE_SUBJECT_BOOK);
		listHelper.setState(ListStateHelper.STATE_LOADING);
		// The two listener setters register the pull-down refresh and pull-up load-more listeners.
		// Mode.BOTH enables both gestures.
		listView.setOnRefreshListener(new SubjectBookRefreshListener(this));
		listView.setOnLastItemVisibleListener(new SubjectBookLoadMoreListener(this));
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new BookListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		return rootView;
	}

	@Override
	protected final void loadData() {
		loader = new QuestionLoader(getActivity());
		loader.setListener(this);
		// The page counter is reset before the first request, so a repeated loadData starts again
		// from page 1.
		pageNo = 1;
		Boolean isRefresh = false;
		requestPage(isRefresh, pageNo);

		// onDestroy unregisters this subscriber; events posted before loadData runs are not
		// received.
		EventBus.getDefault().register(this);
	}

	// Passes the event's values on to the matching list item
	public void onEventMainThread(final EvaluateModifiedEvent event) {
		adapter.updateStudentComment(event.exercisesId, event.type, event.comment);
	}

	@Override
	public final void onResumeView() {

	}

	public final void requestPage(final Boolean isRefresh, final int pageNo) {
		loader.loadSubjectBooks(isRefresh, pageNo);
	}

	@Override
	public final void onSuccess(final Object data) {
		if(data instanceof MySubjectBookModel) {
			isPageLoading = false;
			// The pull indicator is ended for both refresh and load-more before the model is
			// checked.
			listView.onRefreshComplete();
			MySubjectBookModel model = (MySubjectBookModel)data;
			if(model != null && model.result != null) {
				// An empty page shows the empty state even when earlier pages are on screen, and
				// pageNo does not advance.
				if (model.result.data == null || model.result.data.size() == 0) {
					listHelper.setState(ListStateHelper.STATE_EMPTY);
					return;
				} else {
					// The page number reported in the result, not pageNo, decides between
					// replacing and appending: a result for page 1 clears and sets the items,
					// while a result for page 3 is added after the existing ones.
					if (1 == model.result.pageno) {
						if (adapter.getItems() != null) {
							adapter.getItems().clear();
						}
						adapter.setItems(model.result.data);
					} else {
						adapter.getItems().addAll(model.result.data);
					}
					adapter.notifyDataSetChanged();
					// pageNo advances only here; for example, after pages 1 and 2 have arrived it
					// is 3.
					pageNo++;
				}
			} else {
				listHelper.setState(ListStateHelper.STATE_EMPTY);
			}
		}
	}

	@Override
	public final void onFailure(final Object data) {
		isPageLoading = false;
		listView.onRefreshComplete();
		// A failure clears the paging flag, ends the pull indicator and shows the error state.
		listHelper.setState(ListStateHelper.STATE_ERROR);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
