/*
 * Shows a pull-to-refresh list of teachers, with loading driven by a TeacherListCallback that the
 * host supplies through setDataSource before the view is created. The fragment asks that source to
 * refresh or to load page pageNo, and the results come back through onSuccess or onFailure.
 * teacherType comes from the arguments, with type 4 also carrying an image id, question id and
 * Problem for the adapter, and it decides how follow events update the adapter's followed ids. The
 * adapter is created on the first non-empty result, after which pages append, while model.isUpdate
 * clears the old rows first. EventBus events update follow status, trigger reloads or change
 * per-teacher message counts.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.TeacherListAdapter;
import com.calsazo.tutor.event.EmptyListEvent;
import com.calsazo.tutor.event.TeacherListEvent;
import com.calsazo.tutor.model.MessageAddRemoveEvent;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.model.TeacherItem;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class TeacherFragment extends FrameFragment implements ApiListener {
	/**
	 * Must be set through setDataSource before createContentView; without it the fragment shows a
	 * toast and finishes its activity.
	 */
	com.calsazo.tutor.fragment.TeacherListCallback dataSource;

	private com.calsazo.tutor.util.ResultCallback resultCallback;

	PullToRefreshListView listView;

	TeacherListAdapter adapter = null;

	/**
	 * Stays 2 only when there are no arguments.
	 */
	private int teacherType = 2;

	private String imageId = "";

	private String questionId = "";

	private Problem problem;

	private Context context;

	/**
	 * Blocks a second load while one is pending; loadNextPage sets it, and both onSuccess and
	 * onFailure clear it.
	 */
	boolean loading = false;

	/**
	 * Page passed to dataSource.setLoadingState: refresh resets it to 1, and each non-empty result
	 * increments it.
	 */
	int pageNo = 1;

	public final void resetPage() {
		pageNo = 1;
	}

	public static TeacherFragment newInstance(int type) {
		TeacherFragment fragment = new TeacherFragment();
		Bundle args = new Bundle();
		args.putInt("key_teacher_type", type);
		fragment.setArguments(args);
		return fragment;
	}

	public static TeacherFragment newInstanceForProblem(String imageId, String questionId, Problem problem) {
		TeacherFragment fragment = new TeacherFragment();
		Bundle args = new Bundle();
		// Type 4 marks the problem variant, whose extra arguments are read back in
		// createContentView.
		args.putInt("key_teacher_type", 4);
		args.putString("image_id", imageId);
		args.putString("question_id", questionId);
		args.putParcelable("problem", problem);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Registered before the view is built and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		context = getActivity();

		View view = inflater.inflate(R.layout.fragment_teacher, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.card_listview);
		listView.setOnRefreshListener(new TeacherRefreshListener(this));
		listView.setOnLastItemVisibleListener(new TeacherLoadMoreListener(this));

		if (getArguments() != null) {
			// Bundle.getInt returns 0 when the key is missing, so arguments without a type give
			// type 0.
			teacherType = getArguments().getInt("key_teacher_type");

		}

		if (dataSource != null) {
			// The data source supplies the callback that shows the loading, empty and error states
			// for this list.
			resultCallback = dataSource.createLoader(listView);
			resultCallback.onResult(ListStateHelper.STATE_LOADING);
		} else {
			// Without a data source the list cannot load, so a message is shown and the host
			// activity is closed.
			ViewUtils.showToast(getActivity(), "\u8bf7\u91cd\u542f\u5e94\u7528");
			getActivity().finish();
		}

		if (teacherType == 4 && getArguments() != null) {
			Bundle arguments = getArguments();
			imageId = arguments.getString("image_id");
			questionId = arguments.getString("question_id");
			problem = arguments.getParcelable("problem");
		}

		return view;
	}

	/**
	 * Loads the next page, or the first one while the list is still empty.
	 */
	private void loadNextPage() {
		// When offline, it shows a short message and schedules TeacherReloadTask for 100 ms later
		// instead of loading.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					"\u6ca1\u6709\u7f51\u7edc\u4e86\uff0c\u68c0\u67e5\u4e00\u4e0b\u5427\uff01", Toast.LENGTH_SHORT).show();
			listView.postDelayed(new TeacherReloadTask(this), 100L);
		} else if (adapter != null && adapter.getCount() != 0) {
			if (!loading) {
				loading = true;
				if (dataSource != null) {
					dataSource.setLoadingState(pageNo);
				} else {
					ViewUtils.showToast(getActivity(), "\u8bf7\u91cd\u542f\u5e94\u7528");
				}
			}
		} else if (!loading) {
			loading = true;
			refresh(false);
		}
	}

	/**
	 * loadData passes true; reloadData and loadNextPage pass false. The page is reset before the
	 * source is asked, so results count up from 1 again.
	 */
	private void refresh(boolean refreshing) {
		if (dataSource != null) {
			resetPage();
			dataSource.setRefreshing(refreshing);
		} else {
			ViewUtils.showToast(getActivity(), "\u8bf7\u91cd\u542f\u5e94\u7528");
		}
	}

	/**
	 * Returns the distance of the last teacher in the list.
	 */
	public final double getLastDistance() {
		double result = 0;
		if (adapter != null) {
			int count = adapter.getCount();
			// Picks the last index, with a floor of 0. Example: count 5 reads item 4, and count 1
			// reads item 0.
			if (count - 1 > 0) {
				count -= 1;
			} else {
				count = 0;
			}
			TeacherItem item = (TeacherItem) adapter.getItem(count);
			result = item.distance;
		}
		return result;
	}

	@Override
	public final void onResumeView() {

	}

	public final int getItemCount() {
		return adapter != null ? adapter.getCount() : 0;
	}

	@Override
	public final void onSuccess(Object result) {
		loading = false;
		listView.onRefreshComplete();

		// Once the fragment is detached, the reply is only reported through MobclickAgent and the
		// list is left alone.
		if (getActivity() == null) {
			MobclickAgent.reportError(EDUApplication.getInstance().getApplicationContext(), "TeacherFragment onSuccess getActivity() is null");
		} else {
			if (result instanceof TeacherListModel) {
				TeacherListModel model = (TeacherListModel) result;

				if (dataSource != null) {
					// The host sees the model before the fragment updates its own list.
					dataSource.showModel(model);
				} else {
					ViewUtils.showToast(getActivity(), "\u8bf7\u91cd\u542f\u5e94\u7528");
					getActivity().finish();
				}

				if (model.result == null || model.result.size() == 0) {
					resultCallback.onResult(ListStateHelper.STATE_EMPTY);

					if (adapter != null) {
						adapter.getCount();
					}

					// On an update, an empty reply also clears the stale rows and the selection.
					if (model.isUpdate) {
						if (adapter != null && adapter.getCount() > 0) {
							adapter.clearAll();
							adapter.resetSelection();
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					// The first non-empty reply creates the adapter with the problem arguments;
					// later replies go to the same adapter.
					pageNo++;
					if (adapter == null) {
						adapter = new TeacherListAdapter(getActivity(), model, imageId, questionId, problem);
						listView.setAdapter(adapter);
					} else {
						// isUpdate means replace: clear the rows and selection, append the new
						// rows, then scroll back to the top.
						if (model.isUpdate) {
							adapter.clearAll();
							adapter.resetSelection();
						}

						adapter.appendItems(model.result);
						adapter.notifyDataSetChanged();
						if (model.isUpdate) {
							ViewUtils.scrollListToTop(listView);
						}
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(Object reason) {
		loading = false;
		listView.onRefreshComplete();
		if (reason instanceof TeacherListModel) {
			TeacherListModel model = (TeacherListModel) reason;
			// A failed update clears the stale rows but, unlike onSuccess, keeps the selection.
			if (model.isUpdate && adapter != null && adapter.getCount() > 0) {
				adapter.clearAll();
				adapter.notifyDataSetChanged();
			}
		}
		resultCallback.onResult(ListStateHelper.STATE_ERROR);
	}

	public void onEventMainThread(Object event) {
		if (event instanceof TeacherListEvent) {
			TeacherListEvent listEvent = (TeacherListEvent) event;
			// An empty list has no adapter to mark, but the host still hears of the change.
			if (adapter == null) {
				if (dataSource != null) dataSource.showList(null, listEvent);
				return;
			}

			adapter.setFollowStatus(listEvent.teacherId, listEvent.followed);
			// Types 3 and 0 add the id when followed and remove it when unfollowed; types 2 and 4
			// do the reverse. Example: type 2 with followed true calls removeFollowedId. Other
			// types only change the follow status.
			if (3 == teacherType) {
				if (listEvent.followed) {
					adapter.addFollowedId(listEvent.teacherId);
				} else {
					adapter.removeFollowedId(listEvent.teacherId);
				}
			} else if (2 == teacherType) {
				if (!listEvent.followed) {
					adapter.addFollowedId(listEvent.teacherId);
				} else {
					adapter.removeFollowedId(listEvent.teacherId);
				}
			} else if (4 == teacherType) {
				if (!listEvent.followed) {
					adapter.addFollowedId(listEvent.teacherId);
				} else {
					adapter.removeFollowedId(listEvent.teacherId);
				}
			} else if (teacherType == 0) {
				if (listEvent.followed) {
					adapter.addFollowedId(listEvent.teacherId);
				} else {
					adapter.removeFollowedId(listEvent.teacherId);
				}
			}

			if (dataSource != null)
				dataSource.showList(adapter, listEvent);
			else {
				ViewUtils.showToast(getActivity(), "\u8bf7\u91cd\u542f\u5e94\u7528");
				getActivity().finish();
			}
		} else if (event instanceof EmptyListEvent) {
			// A reload happens only when the event's reload flag is set.
			boolean reloadData = ((EmptyListEvent) event).reload;
			if (reloadData)
				reloadData();

		} else if (event instanceof MessageAddRemoveEvent) {
			MessageAddRemoveEvent messageEvent = (MessageAddRemoveEvent) event;
			// Events with a blank teacher id, or that arrive before the adapter exists, are
			// ignored.
			if (!TextUtils.isEmpty(messageEvent.teacherId) && adapter != null) {
				adapter.updateMessageCount(messageEvent.teacherId, messageEvent.isAdd);
			}
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Unsubscribed before the rows are cleared, so no event reaches the adapter during
		// teardown.
		if (adapter != null) {
			adapter.clearAll();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public final void reloadData() {
		// Clears the selection before refreshing from page 1, with no pull indicator.
		if (adapter != null)
			adapter.resetSelection();
		refresh(false);
	}

	@Override
	protected final void loadData() {
		// The first load asks the source to show the refreshing indicator.
		refresh(true);
	}

	public final void clearCache() {
		if (adapter != null) {
			// Calls the adapter's batchFollow; does nothing before the first non-empty result has
			// created the adapter.
			adapter.batchFollow();
		}
	}

	public final void refreshList() {
		if (adapter != null) {
			// Clears the selection and redraws the rows without loading anything.
			adapter.resetSelection();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Must be called before createContentView, which reads the source at once to create the result
	 * callback.
	 */
	public final void setDataSource(com.calsazo.tutor.fragment.TeacherListCallback source) {
		this.dataSource = source;
	}
}
