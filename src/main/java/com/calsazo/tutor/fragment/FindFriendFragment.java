/*
 * Shows one of four user lists, chosen by listType: 0 asks getToMeRequests, 1 the support-me list,
 * 2 nearby users filtered by a gender checkbox, and 3 a rank list. loadData does nothing until
 * setUserVisibleHint has marked the fragment visible, and setUserVisibleHint calls loadData while
 * needsLoad is set. Every request goes through one FriendApi whose listener is this fragment, so
 * each reply arrives at onSuccess or onFailure and is dispatched by its model class. Types 0, 1
 * and 3 page with pageIndex, type 2 with sinceId. A FriendAddedEvent from EventBus reloads page 1.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.FindFriendActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.adapter.UserListAdapter;
import com.calsazo.tutor.event.FriendAddedEvent;
import com.calsazo.tutor.model.JudegRelationModel;
import com.calsazo.tutor.model.NearbyFriendAmountModel;
import com.calsazo.tutor.model.RankList;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.model.SupportDetailV2;
import com.calsazo.tutor.model.SupportMeAmountModel;
import com.calsazo.tutor.model.WhoAddAmountModel;
import com.calsazo.tutor.model.WhoAddItem;
import com.calsazo.tutor.model.WhoAddModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.SupportActionHandler;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.ProfileActionListener;
import com.calsazo.tutor.widget.UserProfileDialog;

import de.greenrobot.event.EventBus;

public class FindFriendFragment extends FrameFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener, ApiListener, ProfileActionListener {

	private View rootView;
	/**
	 * Static, so it is shared by all instances. It is set to the adapter's row count after each
	 * rank reply and passed to LearnCircleDynamicFragment.
	 */
	public static int itemCount = 0;
	/**
	 * Created lazily by whichever load method runs first. The second constructor argument (0, or 3
	 * when loadRank comes first) stays fixed from then on, because later calls reuse the same
	 * instance.
	 */
	private FriendApi dataLoader;
	int listType;
	private PullToRefreshListView listView;
	UserListAdapter adapter;
	String longitude = "";
	String latitude = "";
	/**
	 * sinceId "0" marks the first nearby page in onSuccess. The gender checkbox resets both
	 * sinceId and distance.
	 */
	String sinceId = "0";
	/**
	 * The next page to request for types 0, 1 and 3. It is set to 1 before a first load and
	 * advanced by one only after a non-empty reply.
	 */
	int pageIndex;
	String distance = "10000";
	int genderFilter = 0;
	/**
	 * userVisible mirrors the last setUserVisibleHint value. needsLoad is true from view creation
	 * until loadData actually runs.
	 */
	private boolean userVisible;
	private boolean needsLoad;
	private SupportActionHandler addFriendHelper;
	private ListStateHelper<PullToRefreshListView> stateHelper;
	private CheckBox filterCheckBox;
	private RelativeLayout dataLayout;
	private RelativeLayout emptyStateLayout;
	private TextView countText;
	private TextView nearbyCountText;
	private RelativeLayout rankLayout;
	private RelativeLayout locationLayout;
	private UserProfileDialog supportDialog;
	private SupportDetailV2 supportDetail;
	private String countLabel;
	private View divider;

	@Override
	protected final View createContentView(LayoutInflater inflater,
                                     Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_who_add, null);

		listView = (PullToRefreshListView) rootView.findViewById(R.id.who_add_list);
		filterCheckBox = (CheckBox) rootView.findViewById(R.id.nearby_filter_check);
		locationLayout = (RelativeLayout) rootView.findViewById(R.id.location_layout);
		emptyStateLayout = (RelativeLayout) rootView.findViewById(R.id.empty_state_layout);
		dataLayout = (RelativeLayout) rootView.findViewById(R.id.data_layout);
		countText = (TextView) rootView.findViewById(R.id.count_text);
		nearbyCountText = (TextView) rootView.findViewById(R.id.nearby_count_text);
		divider = rootView.findViewById(R.id.divider_line);

		stateHelper = new ListStateHelper<PullToRefreshListView>(listView, getActivity());
		stateHelper.setState(ListStateHelper.STATE_LOADING, 0);

		listView.setOnItemClickListener(this);
		rankLayout = (RelativeLayout) rootView
				.findViewById(R.id.rank_layout);
		rankLayout.setOnClickListener(this);
		listView
				.setMode(PullToRefreshBase.Mode.BOTH);

		listView
				.setOnRefreshListener(new RefreshListener(this));

		filterCheckBox.setOnCheckedChangeListener(this);
		needsLoad = true;
		// Registered here and unregistered in onDestroy. EventBus finds onEventMainThread by its
		// method name and calls it on the main thread.
		EventBus.getDefault().register(this);
		return rootView;
	}

	/**
	 * Reloads page 1 of the type 0 or type 1 list after a friend is added; other list types are
	 * not reloaded. The helper's dialog is dismissed either way.
	 */
	public void onEventMainThread(FriendAddedEvent event) {
		pageIndex = 1;
		switch (listType) {
			case 0:
				loadWhoAdd("" + pageIndex);
				break;
			case 1:
				loadSupportList("" + pageIndex);
				break;

			default:
				break;
		}
		if (addFriendHelper != null) {
			addFriendHelper.dismissDialog();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked maps to filter 1 and unchecked to 0. The nearby query restarts from sinceId "0"
		// and distance "10000", so onSuccess treats the reply as a first page.
		if (isChecked) {
			genderFilter = 1;
		} else {
			genderFilter = 0;
		}
		sinceId = "0";
		distance = "10000";
		loadNearby(longitude, latitude, sinceId, distance, "" + genderFilter);
	}

	public final void setListType(int type) {
		this.listType = type;
	}

	final void loadNearby(String longitude, String latitude, String sinceId,
                          String distance, String genderFilter) {
		if (dataLoader == null) {
			dataLoader = new FriendApi(getActivity(), 0);
			dataLoader.setListener(this);
		}
		// Nearby results are requested ten at a time, the same fixed page size the who-add and
		// support requests use.
		dataLoader.getNearUsers(longitude, latitude, sinceId, distance,
				"10", genderFilter);
	}

	final void loadRank(String pageIndex) {
		if (dataLoader == null) {
			dataLoader = new FriendApi(getActivity(), 3);
			dataLoader.setListener(this);
		}
		dataLoader.getRankList(pageIndex);
	}

	final void loadWhoAdd(String pageIndex) {
		if (dataLoader == null) {
			dataLoader = new FriendApi(getActivity(), 0);
			dataLoader.setListener(this);
		}
		dataLoader.getToMeRequests(pageIndex, "10");
	}

	final void loadSupportList(String pageIndex) {
		if (dataLoader == null) {
			dataLoader = new FriendApi(getActivity(), 0);
			dataLoader.setListener(this);
		}
		dataLoader.getSupportMeList(pageIndex, "10");
	}

	@Override
	protected final void loadData() {
		// Does nothing while hidden and leaves needsLoad set, so setUserVisibleHint retries once
		// the fragment becomes visible.
		if (userVisible) {
			needsLoad = false;

			pageIndex = 1;
			switch (listType) {
				case 0:
					rankLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);
					if (dataLoader == null) {
						dataLoader = new FriendApi(getActivity(), 0);
						dataLoader.setListener(this);
					}
					// Types 0 and 1 send a count request and a page-1 request. The adapter is
					// created here because the page-1 branch in onSuccess only fills an existing
					// adapter.
					dataLoader.getToMeRequestCount();
					loadWhoAdd("" + pageIndex);
					adapter = new UserListAdapter(getActivity(), listType);
					break;
				case 2:
					rankLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);
					// Without a known location, the coordinates keep their previous values, which
					// are empty strings on first use.
					if (EDUApplication.getInstance().getLocation() != null) {
						this.longitude = "" + EDUApplication.getInstance().getLocation().getLongitude();
						this.latitude = "" + EDUApplication.getInstance().getLocation().getLatitude();
					}
					loadNearby(longitude, latitude, sinceId, distance, ""
							+ genderFilter);
					nearbyCount(longitude, latitude, sinceId, distance, ""
							+ genderFilter);
					break;
				case 1:
					rankLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);
					if (dataLoader == null) {
						dataLoader = new FriendApi(getActivity(), 0);
						dataLoader.setListener(this);
					}
					dataLoader.getSupportMeCount();
					loadSupportList("" + pageIndex);
					adapter = new UserListAdapter(getActivity(), listType);
					break;
				case 3:
					// The rank list hides both header layouts, and its adapter is built in
					// onSuccess.
					rankLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.GONE);
					pageIndex = 1;
					loadRank("" + pageIndex);
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Views are dropped here, and onSuccess and onFailure return early once listView is null,
		// so replies that arrive after this point touch nothing.
		rootView = null;
		listView = null;
		locationLayout = null;
		addFriendHelper = null;
		stateHelper = null;
		rankLayout = null;
	}

	private void nearbyCount(String longitude, String latitude,
                             String minDistance, String maxDistance, String genderFilterText) {
		if (dataLoader == null) {
			dataLoader = new FriendApi(getActivity(), 0);
			dataLoader.setListener(this);
		}
		dataLoader.getNearUsersCount(longitude, latitude, minDistance,
				maxDistance, genderFilterText);
	}

	@Override
	public final void onResumeView() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions are one ahead of the adapter lists, so position 0 is skipped and item
		// position - 1 is read.
		String isFriend = "";
		String userId = "";
		switch (listType) {
			case 0:
			case 1:
			case 2:
				if (position > 0 && adapter != null
						&& adapter.getWhoAddList() != null
						&& adapter.getWhoAddList().size() != 0) {
					if (adapter.getWhoAddList().get(
							position - 1).user_info != null) {
						isFriend = adapter.getWhoAddList().get(
								position - 1).user_info.is_friend;
						userId = adapter.getWhoAddList().get(
								position - 1).user_info.user_id;
					}
				}
				break;
			case 3:
				if (position > 0 && position <= adapter.getRankList().size() && adapter != null
						&& adapter.getRankList() != null
						&& adapter.getRankList().size() != 0) {
					isFriend = adapter.getRankList().get(
							position - 1).is_friend;
					userId = adapter.getRankList().get(
							position - 1).user_id;
				}
				break;
			default:
				break;
		}
		// Nothing happens without a user id. "true" opens the friend detail screen; "false" or an
		// empty value asks the helper for support details; any other non-empty value does nothing.
		if (!StringUtils.isEmpty(userId)) {
			if (!StringUtils.isEmpty(isFriend)) {
				if ("true".equals(isFriend)) {
					FriendDetailNewActivity.start(getActivity(), userId, 0);
				} else if ("false".equals(isFriend)) {
					if (addFriendHelper == null) {
						addFriendHelper = new SupportActionHandler(getActivity(), 1);
					}
					addFriendHelper.requestSupportDetail(userId);
				}
			} else {
				if (addFriendHelper == null) {
					addFriendHelper = new SupportActionHandler(getActivity(), 1);
				}
				addFriendHelper.requestSupportDetail(userId);
			}
		}
	}

	/**
	 * true hides emptyStateLayout; false shows it and sets the other layouts for the list type.
	 * Callers pass true when a count reply is "0", so the layout is shown only for a non-zero
	 * count.
	 */
	private void updateEmptyState(boolean isEmpty) {
		if (isEmpty) {
			emptyStateLayout.setVisibility(View.GONE);
		} else {
			emptyStateLayout.setVisibility(View.VISIBLE);
			switch (listType) {
				case 0:
				case 1:
					dataLayout.setVisibility(View.VISIBLE);
					rankLayout.setVisibility(View.GONE);
					locationLayout.setVisibility(View.GONE);
					break;
				case 2:
					dataLayout.setVisibility(View.GONE);
					rankLayout.setVisibility(View.GONE);
					locationLayout.setVisibility(View.VISIBLE);
					break;
				case 3:
					dataLayout.setVisibility(View.GONE);
					rankLayout.setVisibility(View.VISIBLE);
					locationLayout.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public final void onSuccess(Object data) {
		if (listView == null) {
			return;
		}
		// The refresh indicator is stopped for every reply before the model class picks a branch.
		listView.onRefreshComplete();
		if (data instanceof WhoAddModel) {
			WhoAddModel whoAdd = (WhoAddModel) data;
			if (whoAdd != null && whoAdd.result != null) {
				switch (listType) {
					case 0:
					case 1:
						// A page-1 reply replaces the list, and later pages append to it. For
						// example, page 1 with items sets pageIndex to 2, and an empty page 2
						// leaves it at 2, so the next load asks for page 2 again.
						if (1 == pageIndex) {
							if (whoAdd.result.size() == 0) {
								if (adapter != null) {
									updateEmptyState(true);
									adapter.clearWhoAddList();
									adapter.notifyDataSetChanged();
									stateHelper.setState(ListStateHelper.STATE_EMPTY, listType);
								}
							} else {
								if (adapter != null) {
									adapter.setWhoAddList(whoAdd.result);
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									if (whoAdd.result.size() != 0) {
										pageIndex = pageIndex + 1;
									}
								}
							}
						} else {
							adapter.appendWhoAddList(whoAdd.result);
							adapter.notifyDataSetChanged();
							if (whoAdd.result.size() != 0) {
								pageIndex = pageIndex + 1;
							}
						}
						break;
					case 2:
						// Nearby results page by sinceId rather than pageIndex. A sinceId of "0"
						// builds a fresh adapter; any other value appends to the current one.
						if ("0".equals(sinceId)) {
							if (whoAdd.result.size() == 0) {
								stateHelper.setState(ListStateHelper.STATE_EMPTY, listType);
							} else {
								adapter = new UserListAdapter(getActivity(),
										listType);
								adapter.setWhoAddList(whoAdd.result);
								listView.setAdapter(adapter);
							}
						} else {
							adapter.appendWhoAddList(whoAdd.result);
							adapter.notifyDataSetChanged();
						}
						break;

					default:
						break;
				}
			}
		} else if (data instanceof RankList) {
			RankList rank = (RankList) data;
			if (1 == pageIndex) {
				if (rank.result.size() == 0) {
					stateHelper.setState(ListStateHelper.STATE_EMPTY, listType);
				} else {
					adapter = new UserListAdapter(getActivity(), listType);
					adapter.setRankList(rank.result);
					listView.setAdapter(adapter);
					if (rank.result.size() != 0) {
						pageIndex = pageIndex + 1;
					}
				}
			} else {
				adapter.appendRankList(rank.result);
				adapter.notifyDataSetChanged();
				if (rank.result.size() != 0) {
					pageIndex = pageIndex + 1;
				}
			}
			// After each rank reply, itemCount becomes the adapter's total row count, or 0 if no
			// adapter has been built.
			itemCount = adapter != null ? adapter.getCount() : 0;
			LearnCircleDynamicFragment.setUnreadCount(itemCount);
		} else if (data instanceof WhoAddAmountModel) {
			WhoAddAmountModel model = (WhoAddAmountModel) data;
			// Counts arrive as strings, so only the exact string "0" counts as empty.
			if ("0".equals(model.result.count)) {
				updateEmptyState(true);
			} else {
				updateEmptyState(false);
				// The count is formatted into a string resource and rendered as HTML into the
				// banner text.
				countLabel = getString(R.string.user_new_request, String.valueOf(model.result.count));
				countText.setText(Html.fromHtml(countLabel));
			}
		} else if (data instanceof JudegRelationModel) {
			// relation results need no handling here
		} else if (data instanceof SupportDetailV2) {
			// A support-detail reply opens a profile dialog, with this fragment as the dialog's
			// action listener.
			supportDetail = (SupportDetailV2) data;
			supportDialog = new UserProfileDialog(getActivity(), supportDetail);
			supportDialog.setCanceledOnTouchOutside(true);
			supportDialog.setListener(this);
			supportDialog.show();
		} else if (data instanceof SupportMeAmountModel) {
			SupportMeAmountModel model = (SupportMeAmountModel) data;
			if ("0".equals(model.result.count)) {
				updateEmptyState(true);
			} else {
				updateEmptyState(false);
				countLabel = getString(R.string.user_new_love_me, String.valueOf(model.result.count));
				countText.setText(Html.fromHtml(countLabel));
			}
		} else if (data instanceof NearbyFriendAmountModel) {
			NearbyFriendAmountModel model = (NearbyFriendAmountModel) data;
			if ("0".equals(model.result.count)) {
				updateEmptyState(true);
			} else {
				updateEmptyState(false);
				countLabel = getString(R.string.user_nearby_user, String.valueOf(model.result.count));
				nearbyCountText.setText(Html.fromHtml(countLabel));
			}
		}
	}

	@Override
	public final void onFailure(Object data) {
		if (listView == null) {
			return;
		}
		listView.onRefreshComplete();
		// Any failure, whichever request caused it, switches the list to the error state.
		stateHelper.setState(ListStateHelper.STATE_ERROR, 0);
	}

	@Override
	public final void onSupport(String userId) {

	}

	@Override
	public final void onFollowClicked() {
	}

	@Override
	public final void onChat(String userId) {

	}

	@Override
	public void onClick(View view) {
		// Only rankLayout registers this listener, so any click that reaches here opens
		// FindFriendActivity.
		FindFriendActivity.start(getActivity());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back after super has stored it. Becoming visible calls loadData only
		// while needsLoad is set, so the first load happens once per view creation.
		if (this.getUserVisibleHint()) {
			userVisible = true;
			if (needsLoad) {
				loadData();
			}
		} else {
			userVisible = false;
		}
	}
}
