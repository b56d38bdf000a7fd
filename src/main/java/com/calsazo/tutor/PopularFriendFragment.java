/*
 * Shows a popularity ranking list and lets the user act on the people in it. loadData asks
 * FriendApi for the rank list, and each FriendApi success returns to onSuccess, which branches on
 * the response type. A RankList fills the list, a SupportDetailV2 opens a profile dialog, a
 * SupportAction bumps a support count, and a SendAddFriendModel marks the dialog's friend request
 * as sent. Tapping a row for someone already a friend opens the friend detail screen; otherwise a
 * SupportActionHandler requests that person's details. The dialog calls back into onSupport,
 * onChat and onFollowClicked, which share the same FriendApi.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.adapter.RankListAdapter;
import com.calsazo.tutor.model.RankList;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.model.SendAddFriendModel;
import com.calsazo.tutor.model.SupportAction;
import com.calsazo.tutor.model.SupportDetailV2;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.SupportActionHandler;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.ProfileActionListener;
import com.calsazo.tutor.widget.UserProfileDialog;

import java.util.ArrayList;

public class PopularFriendFragment extends FrameFragment implements
		AdapterView.OnItemClickListener, ApiListener, ProfileActionListener {

	private Activity hostActivity;

	private FriendApi friendApi;

	private ListStateHelper<PullToRefreshListView> stateHelper;

	private TextView updateTimeText;

	private PullToRefreshListView listView;

	private RankListAdapter rankAdapter;

	private RankList rankList = null;

	private UserProfileDialog supportDialog;
	private SupportDetailV2 supportDetail;
	private SupportActionHandler friendAddHelper;

	/**
	 * Set by onItemClick; while it is empty, a RankList response is treated as the first load.
	 */
	private String currentUserId;
	/**
	 * List position of the row whose support count is bumped, mapped as in onItemClick: positions
	 * 1 and 2 both mean index 0, higher positions mean index position - 2, and at 0 no count
	 * changes.
	 */
	private int supportPosition;

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedState) {
		View root = inflater.inflate(R.layout.fragment_popular_friends, null);

		listView = (PullToRefreshListView) root.findViewById(R.id.listview);
		updateTimeText = (TextView) root.findViewById(R.id.time_update);

		stateHelper = new ListStateHelper<PullToRefreshListView>(
				listView, this.getActivity(),
				ListStateHelper.TYPE_NORMAL);
		// The list starts in the loading state; onFailure switches it to the error state.
		stateHelper.setState(ListStateHelper.STATE_LOADING);

		listView.setOnItemClickListener(this);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		hostActivity = getActivity();

		return root;
	}

	@Override
	protected final void loadData() {
		// The api object is created lazily by whichever of loadData, onSupport or onChat runs
		// first and is then reused, so that first caller fixes its constructor argument.
		if (null == friendApi) {
			friendApi = new FriendApi(getActivity(), 2);
			friendApi.setListener(this);
		}
		friendApi.getRankList("");
	}

	@Override
	public final void onFailure(Object resp) {
		stateHelper.setState(ListStateHelper.STATE_ERROR);
	}

	@Override
	public final void onSuccess(Object resp) {

		if (resp instanceof RankList) {
			rankList = (RankList) resp;

			// Before any row has been tapped, the response builds a new adapter and the
			// update-time label. After a tap, the same adapter is refilled with the new items and
			// the label is left as it is.
			if (!StringUtils.isEmpty(currentUserId)) {
				if (rankAdapter != null) {
					rankAdapter.setItems(rankList.result);
					rankAdapter.notifyDataSetChanged();
				}
			} else {
				rankAdapter = new RankListAdapter(hostActivity,
						rankList.result);
				listView.setAdapter(rankAdapter);

				long updateTime;
				// A missing update time falls back to 0; a non-numeric one makes Long.parseLong
				// throw.
				if (!StringUtils.isEmpty(rankList.updateTime)) {
					updateTime = Long.parseLong(rankList.updateTime);
				} else {
					updateTime = 0;
				}
				updateTimeText.setVisibility(View.VISIBLE);
				String timeDescription = "榜单更新于"
						+ TimeUtils.formatHour(updateTime) + "点";
				updateTimeText.setText(timeDescription);
			}
		} else if (resp instanceof SupportDetailV2) {
			supportDetail = (SupportDetailV2) resp;
			supportDialog = new UserProfileDialog(getActivity(), supportDetail);
			supportDialog.setCanceledOnTouchOutside(true);
			supportDialog.setListener(this);
			supportDialog.show();
		} else if (resp instanceof SupportAction) {
			// supportDialog must exist here, because support is offered from the dialog that a
			// SupportDetailV2 response opens.
			supportDialog.onSupportClicked();

			if (rankAdapter == null) {
				return;
			}
			ArrayList<RankListItem> items = rankAdapter.getItems();
			if (items == null || items.size() == 0) {
				return;
			}
			// Counts are stored as strings, so the matching row's value is parsed, incremented and
			// written back, e.g. "12" becomes "13", before the adapter redraws.
			if (1 == supportPosition) {
				String count = items.get(supportPosition - 1).supports_count;
				int countInt = Integer.parseInt(count) + 1;
				count = countInt + "";
				items.get(supportPosition - 1).supports_count = count;
			} else if (supportPosition >= 2) {
				String count = items.get(supportPosition - 2).supports_count;
				int countInt = Integer.parseInt(count) + 1;
				count = countInt + "";
				items.get(supportPosition - 2).supports_count = count;
			}
			rankAdapter.notifyDataSetChanged();
			
		} else if (resp instanceof SendAddFriendModel) {
			Logger.e("", "");
			supportDialog.markRequestSent();
		}
	}

	@Override
	public final void onResumeView() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 and an empty list are ignored, as are repeated taps.
		if (rankList == null || rankList.result == null
				|| rankList.result.size() == 0 || position <= 0) { // 数据为空，没有榜一，则不响应点击
			return;
		}
		if (LoginUtil.isFastDoubleClick()) {
			return;
		}

		String isFriend = "";
		// Position 1 maps to result index 0, and any position from 2 up maps to position - 2, e.g.
		// position 3 reads index 1 and position 2 also reads index 0.
		if (1 == position) {
			currentUserId = rankList.result.get(position - 1).user_id;
			isFriend = rankList.result.get(position - 1).is_friend;
		} else {
			currentUserId = rankList.result.get(position - 2).user_id;
			isFriend = rankList.result.get(position - 2).is_friend;
		}

		// is_friend is compared as the string "true"; null or any other value is treated as not a
		// friend.
		if ("true".equals(isFriend)) {
			FriendDetailNewActivity.start(getActivity(), currentUserId, 0);
		} else {
			friendAddHelper = new SupportActionHandler(getActivity(), 0);
			friendAddHelper.requestSupportDetail(currentUserId);
		}
	}

	@Override
	public final void onSupport(String userId) {
		if (null == friendApi) {
			friendApi = new FriendApi(getActivity(), 0);
			friendApi.setListener(this);
		}
		friendApi.supportFriend(userId);
	}

	@Override
	public final void onFollowClicked() {
		// The dialog is dismissed only after a SupportDetailV2 response has been received.
		if (supportDetail == null)
			return;
		supportDialog.dismiss();
	}

	@Override
	public final void onChat(String userId) {

		// An incoming request (fromReq "true") is accepted; when there is none in either
		// direction, one is sent; in other cases nothing is sent.
		String fromReq = supportDetail.result.from_request.has_quest;
		String toReq = supportDetail.result.to_request.has_quest;

		if ("true".equals(fromReq)) {
			if (null == friendApi) {
				friendApi = new FriendApi(getActivity(), 0);
				friendApi.setListener(this);
			}
			friendApi.receiveFriendRequest(userId);
		} else if ("false".equals(fromReq) && !"true".equals(toReq)) {
			if (null == friendApi) {
				friendApi = new FriendApi(getActivity(), 0);
				friendApi.setListener(this);
			}

			friendApi.sendFriendRequest(userId);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns the latest RankList response, or null before the first one arrives.
	 */
	public final RankList getRankList() {
		return rankList;
	}
}
