/*
 * Shows a friend ranking list and fetches all pages before showing anything. createContentView
 * calls loadPage for page 1. Each page of exactly 10 items is appended to rankItems and triggers a
 * request for the next page, while a shorter, empty or null page ends the chain and calls
 * showRankList. showRankList builds the adapter and the update-hour label. Row 0 does nothing, and
 * every other row opens friend details for rankItems[position - 1].
 */
package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.FindFriendActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.adapter.FriendListAdapter;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.model.InteractionStudyListWhole;
import com.calsazo.tutor.model.RankList;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.widget.FrameFragment;

import java.util.ArrayList;

public class MyFriendListFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ApiListener {
    private RankList rankList;
    private ListView friendList;
    private RelativeLayout loadingLayout;
    private ImageView loadingIcon;
    private TextView loadingText;
    private TextView updateTimeText;
    private FriendListAdapter adapter;
    private FriendApi friendApi;
    private AnimationDrawable loadingAnimation;
    private ArrayList<RankListItem> rankItems;
    /**
     * Records the last accepted row click.
     */
    private int selectedPosition;
    /**
     * Cached when the view is created and used for the adapter; cleared in onDestroy.
     */
    private Activity activity;
    private int page;
    InteractionStudyListWhole studyList = null;

    // ListView显示的view相关数据
    int[] viewIds = {
            R.id.contact_tab,
            R.id.contact_item_logo,
            R.id.contact_name,
            R.id.contact_info,
            R.id.item_cell_right,
            R.id.item_cell_right_layout
    };
    /**
     * Passed with viewIds to FriendListAdapter.
     */
    String[] projection = {
            "_id", "status", "display_name", "number",
            "invite_type", "contact_id",
            "photo_thumbnail_uri", "account_name", "sort_letters",
            "simple_spell", "ch_name", "whole_spell", "sort_key",
            "invite_sms_time_stamp", "merge_type"
    };
    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friend_list_layout, null);
        friendList = (ListView) view.findViewById(R.id.contact_listview);
        updateTimeText = (TextView) view.findViewById(R.id.rank_list_update_time);
        friendList.setOnItemClickListener(this);

        page = 1;

        loadingIcon = (ImageView) view.findViewById(R.id.study_tutor_list_loading_icon);
        loadingText = (TextView) view.findViewById(R.id.study_tutor_list_loading_text);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.study_tutor_list_loading_layout);

        activity = getActivity();

        // Loading starts when the view is created, because loadData does nothing.
        loadPage("" + page);

        return view;
    }

    @Override
    protected final void loadData() {

    }

    @Override
    public final void onResumeView() {

    }

    /**
     * @param pageNo 加载页码
     */
    private void loadPage(String pageNo) {
        loadingLayout.setVisibility(View.VISIBLE);

        loadingIcon.setImageResource(R.anim.refresh_icon);

        // The AnimationDrawable from the first call is cached and restarted on every later page
        // load.
        if (null == loadingAnimation) loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();

        loadingAnimation.start();

        loadingText.setText("正在加载...");

        // Each page gets a fresh FriendApi that reports back to this fragment.
        friendApi = new FriendApi(getActivity(), 1);
        friendApi.setListener(this);
        friendApi.getRankList(pageNo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        loadingIcon.clearAnimation();
    }

    private void showRankList() {
        loadingLayout.setVisibility(View.GONE);

        adapter = new FriendListAdapter(activity, rankItems, projection,
                viewIds);
        friendList.setAdapter(adapter);

        long time = 0;

        // An empty updateTime leaves time at 0; a non-numeric one makes parseLong throw
        // NumberFormatException.
        if (!StringUtils.isEmpty(rankList.updateTime)) {
            time = Long.parseLong(rankList.updateTime);
        }

        updateTimeText.setVisibility(View.VISIBLE);

        // Only the hour from TimeUtils.formatHour goes into the label.
        String timeString = "榜单更新于" + TimeUtils.formatHour(time) + "点";

        updateTimeText.setText(timeString);
    }

    @Override
    public final void onSuccess(Object data) {
        if (data instanceof RankList) {
            rankList = (RankList) data;

            if (rankList != null && rankList.result != null && rankList.result.size() > 0) {
                // A full page of exactly 10 means more may follow, so the items are appended and
                // page + 1 is requested. For example, pages of 10, 10 and 4 items make three
                // requests and show 24 rows.
                if (10 == rankList.result.size()) {
                    if (rankItems != null) {
                        rankItems.addAll(rankList.result);
                    } else {
                        // The first page's list object itself becomes rankItems, so later pages
                        // are added to it.
                        rankItems = rankList.result;
                    }

                    page++;

                    loadPage("" + page);
                } else {
                    if (rankItems != null) {
                        rankItems.addAll(rankList.result);
                    } else {
                        rankItems = rankList.result;
                    }

                    showRankList();
                }
            } else if (rankList != null && rankList.result != null && rankList.result.size() == 0) {
                // An empty or null page shows what was gathered so far; if it is the first page,
                // rankItems is still null when it reaches the adapter.
                showRankList();
            } else if (rankList != null && rankList.result == null) {
                showRankList();
            }
        }
    }

    @Override
    public final void onFailure(Object data) {
        // The loading layout stays visible, with a blank icon and a retry hint in place of the
        // spinner.
        loadingIcon.setImageResource(R.drawable.blank_icon);

        loadingText.setText("网络不给力，刷新试试...");

        updateTimeText.setVisibility(View.GONE);

        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Accepts positions 0 through rankItems.size(). Position 0 does nothing, and position n
        // opens rankItems[n - 1], so position 3 opens the third item.
        if (position >= 0 && rankItems != null
                && position <= rankItems.size()) {

            // A fast second tap is dropped before anything is recorded.
            if (LoginUtil.isFastDoubleClick()) {
                return;
            }

            this.selectedPosition = position;

            if (position == 0) {

            } else {
                FriendDetailNewActivity.start(getActivity(), rankItems.get(position - 1).user_id, 0);
            }
        }

    }

    /**
     * Any view routed here opens the find-friend screen.
     */
    @Override
    public void onClick(View view) {
        // 跳转到查找好友界面
        FindFriendActivity.start(getActivity());
    }
}
