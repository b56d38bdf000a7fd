/*
 * Lists a friend's exercise books with paging. createContentView wires a pull-to-refresh list,
 * registers on EventBus and immediately requests page 1 with 10 items through FriendApi, and
 * onSuccess builds or extends an ExerciseBookAdapter. pageIndex holds the next page to request and
 * advances only when a page brings rows. Results are shown only when the friend profile stored on
 * FriendDetailNewActivity by FriendDetailNewFragment is present with status "0". A PurchaseEvent
 * restarts loading from page 1.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.ExerciseBookDetailActivity;
import com.calsazo.tutor.FriendFollowedTeacherActivity;
import com.calsazo.tutor.MyTeacherActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.adapter.ExerciseBookAdapter;
import com.calsazo.tutor.event.PurchaseEvent;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.ExerciseItem;
import com.calsazo.tutor.model.FriendDetailModel;
import com.calsazo.tutor.model.FriendExerciseModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FriendLearnFragment extends FrameFragment implements AdapterView.OnItemClickListener,
				ApiListener{

	private PullToRefreshListView listView;
	public FriendDetailModel detailModel;
	private ArrayList<ExerciseItem> exercises;
	private FriendDetailNewActivity activity;
	private FriendApi friendPresenter;
	/**
	 * Next page to request: it starts at 1 and grows by one after each non-empty page.
	 */
	int pageIndex;
	private ExerciseBookAdapter exerciseAdapter;
	String friendId;

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_friend_learn, null);

		listView = (PullToRefreshListView)view.findViewById(R.id.friend_exercises);
		listView.setOnItemClickListener(this);
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLastItemVisibleListener(new LoadMoreListener(this));

		EventBus.getDefault().register(this);
		activity = (FriendDetailNewActivity)getActivity();
		friendId = activity.friendId;
		pageIndex = 1;
		// Page number and page size are sent as strings.
		loadExercises(friendId, pageIndex + "", "10");
		return view;
	}

	@Override
	protected final void loadData() {
		
	}

	@Override
	public final void onResumeView() {
	}

	/**
	 * 加载习题本数据
	 */
	public final void loadExercises(String friendId, String pageIndex, String pageCount) {
		if(friendPresenter == null) {
			friendPresenter = new FriendApi(getActivity(), 0);
			friendPresenter.setListener(this);
		}
		friendPresenter.getFriendExercises(friendId, pageIndex, pageCount);
	}

	public void onEventMainThread(PurchaseEvent event) {
		// After a purchase the list is reloaded from the first page, so onSuccess rebuilds the
		// adapter.
		pageIndex = 1;
		loadExercises(friendId, pageIndex + "", "10");
	}
	
	@Override
	public final void onSuccess(Object data) {
		// The refresh indicator is stopped for any reply, including ones that are dropped below.
		listView.onRefreshComplete();
		if(data instanceof FriendExerciseModel) {
			detailModel = activity.friendDetailModel;
			FriendExerciseModel model = (FriendExerciseModel)data;
			// Both statuses must be "0"; if the profile has not loaded yet, this page is
			// discarded.
			if(model != null && "0".equals(model.status)
					&& detailModel != null && "0".equals(detailModel.status)) {
				// Page 1 replaces the adapter. Null data yields an empty adapter that still gets
				// totalcount, and an empty list changes nothing. For example, 10 rows move
				// pageIndex from 1 to 2, and the next reply appends.
				if(1 == pageIndex) {
					if(model != null && model.result != null && model.result.data != null && model.result.data.size() > 0) {
						pageIndex += 1;
						exerciseAdapter = new ExerciseBookAdapter(activity, model.result.totalcount);
						exerciseAdapter.setExercises(model.result.data);
						exerciseAdapter.setFriendDetail(detailModel);
						listView.setAdapter(exerciseAdapter);
					} else if (model != null && model.result != null && model.result.data == null) {
						exerciseAdapter = new ExerciseBookAdapter(getActivity(), model.result.totalcount);
						listView.setAdapter(exerciseAdapter);
					}
				} else {
					// An empty later page leaves pageIndex unchanged, so the next load asks for
					// the same page again.
					if(model != null && model.result != null && model.result.data != null && model.result.data.size() > 0) {
						pageIndex += 1;
						exerciseAdapter.appendExercises(model.result.data);
					}
				}
				if(exerciseAdapter != null) {
					exerciseAdapter.setFriendDetail(detailModel);
				}
			}
		}
	}

	@Override
	public final void onFailure(Object reason) {
		listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// detailModel is set only in onSuccess, so taps before a page has loaded would dereference
		// null.
		String followCount = detailModel.result.followCount;
		// Position 1 is the followed-teachers row, 2 does nothing, and from 3 on rows map to
		// exercises at position - 3. For example, position 3 opens the first exercise.
		switch(position) {
		case 1:
			// A followCount of "0" ignores the tap. Logged-in users open their own teacher list or
			// the friend's list with the studentId extra, and other users are sent to login.
			if(!"0".equals(followCount)) {
				if (UserPrefs.isLoggedIn(getActivity())) {
					if(LoginUtil.isSelf(friendId, getActivity())) {
						startActivity(new Intent(getActivity(), MyTeacherActivity.class));
					} else {
						Intent intent = new Intent(getActivity(), FriendFollowedTeacherActivity.class);
						intent.putExtra("studentId", friendId);
						startActivity(intent);
					}
				} else {
					ViewUtils.startLogin(getActivity());
				}
			}
			break;
		case 2:
			break;
		default:
			exercises = exerciseAdapter.getExercises();
			String exerciseId = exercises.get(position - 3).id;
			ExerciseBookDetailActivity.start(getActivity(), exerciseId, false);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
