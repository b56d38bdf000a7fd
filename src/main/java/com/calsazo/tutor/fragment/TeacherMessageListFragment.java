/*
 * Shows a preview of a teacher's latest messages inside the teacher detail activity, with a count
 * line and a button that opens the full message activity. The list is requested as soon as the
 * view is built, and again whenever a `MessageAddRemoveEvent` arrives on the default `EventBus`.
 * The fragment registers for such events while its view is created and unregisters in `onDestroy`.
 * Each response either replaces the preview or clears it.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.TeacherMessageActivity;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.adapter.TeacherMessageAdapter;
import com.calsazo.tutor.model.MessageAddRemoveEvent;
import com.calsazo.tutor.model.TeacherMessageModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;

import de.greenrobot.event.EventBus;

public class TeacherMessageListFragment extends FrameFragment implements View.OnClickListener, ApiListener {

	private View rootView;
	private PullToRefreshListView 	listView;

	private TextView 			replyButton, countText;
	private View 				emptyView;

	private TeacherMessageAdapter adapter;
	private String teacherId;

	private TeacherDetailNewActivity detailActivity;

	private ListStateHelper<PullToRefreshListView> refreshHelper;
	private int pageIndex;

	private boolean firstLoad = true;

	@Override
	protected final View createContentView(LayoutInflater inflater,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_content_tutor_help_student, null);

		// The host must be a `TeacherDetailNewActivity`; the teacher id is read from it, and any
		// other host fails at this cast.
		detailActivity = (TeacherDetailNewActivity) getActivity();
		teacherId = detailActivity.teacherId;

		listView = (PullToRefreshListView) rootView.findViewById(R.id.list_teacher_message);
		replyButton = (TextView) rootView.findViewById(R.id.button_comment_reply);
		countText = (TextView) rootView.findViewById(R.id.text_comment_count);

		emptyView = rootView.findViewById(R.id.empty_view);

		replyButton.setOnClickListener(this);

		refreshHelper = new ListStateHelper<PullToRefreshListView>(listView, getActivity());
		refreshHelper.setEmptyType(ListStateHelper.TYPE_TEACHER_MESSAGE);

		listView.setOnScrollListener(new TeacherMessageListScrollListener(this));

		pageIndex = 0;

		// Loading starts here rather than in `loadData`, which is empty, so the preview is
		// requested as soon as the view exists.
		loadMessages(teacherId);

		// Registered after the first request; the matching unregister is in `onDestroy`.
		EventBus.getDefault().register(this);
		return rootView;
	}

	@Override
	protected final void loadData() {}

	@Override
	public final void onResumeView() {}

	private void loadMessages(String teacherId) {

		TeacherRequest request = new TeacherRequest(getActivity());
		request.setListener(this);
		request.loadLatestMessages(teacherId);
	}

	/**
	 * Fired after a message is posted elsewhere; it simply refetches the latest messages for the
	 * same teacher.
	 */
	public void onEventMainThread(MessageAddRemoveEvent event) {
		loadMessages(teacherId);
	}

	@Override
	public final void onSuccess(Object model) {

		if(model instanceof TeacherMessageModel) {
			TeacherMessageModel teacherMessageModel = (TeacherMessageModel) model;

			// When result is present, messages is expected to be non-null. When nothing comes
			// back, any earlier list and count are cleared and the button text changes.
			if(teacherMessageModel.result != null && teacherMessageModel.result.messages.size() > 0) {

				countText.setVisibility(View.VISIBLE);

				// Created on the first non-empty response; later ones replace its contents in
				// place.
				if(adapter == null) {
					adapter = new TeacherMessageAdapter(detailActivity, 0, false, true, true);
					adapter.replaceMessages(teacherMessageModel.result.messages);
					listView.setAdapter(adapter);
				} else {

					adapter.replaceMessages(teacherMessageModel.result.messages);
					adapter.notifyDataSetChanged();
				}

				// The count line is formatted from a string resource with the replier count and
				// the message count, in that order.
				countText.setText(detailActivity.getString(R.string.pi2_teacher_dianping_feed_title, teacherMessageModel.result.countReplyer, teacherMessageModel.result.countMessage));

			} else {
				// Detaching and dropping the adapter means the next non-empty response builds a
				// fresh one.
				countText.setVisibility(View.GONE);
				if(adapter != null) {
					listView.setAdapter(null);
					adapter = null;
				}
				replyButton.setText("点击前去回复");
			}
		}


	}

	@Override
	public final void onFailure(Object reason) {

	}

	@Override
	public void onClick(View v) {
		if(replyButton == v) {
			// Opens the full message activity for this teacher.
			TeacherMessageActivity.start(detailActivity, teacherId);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}
}
