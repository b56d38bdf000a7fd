/*
 * Shows two ranking tabs, friends and overall popularity, through a TabPageView that asks this
 * activity for each tab's fragment via createFragment. The opening tab comes from the rank_from
 * extra. The live instance is published through a static field that is set in onCreate and cleared
 * in onDestroy.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.MyFriendListFragment;
import com.calsazo.tutor.widget.TabFragmentFactory;
import com.calsazo.tutor.widget.TabPageView;

public class RankListActivity extends BaseFragmentActivity implements TabFragmentFactory{

	/**
	 * getInstance returns null before onCreate and after onDestroy.
	 */
	private static RankListActivity instance;

	private MyFriendListFragment myFriendListFragment;
	private PopularFriendFragment popularFriendFragment;
	private TabPageView tabPageView;
	private int rankFrom;

	public static RankListActivity getInstance() {
		return instance;
	}

	public static void start(Context from) {

		// The cast requires an Activity; any other Context throws ClassCastException.
		Activity activity = (Activity)from;
		Intent intent = new Intent(activity, RankListActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.activity_rank_list, null);
		tabPageView = new TabPageView(this, "好友排名", "人气总榜", this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Index 0 makes the tab pager the first child, so the views from the layout file draw
		// above it.
		viewGroup.addView(tabPageView.getView(), 0, params);

		setContentView(viewGroup);

		rankFrom = getIntent().getIntExtra("rank_from", 0);
		// rank_from 1 passes false and 2 passes true to setCurrentTab. 0, which is the default
		// when the extra is missing, or any other value leaves the pager's initial tab.
		switch(rankFrom) {
			case 1:
				tabPageView.setCurrentTab(false);
				break;
			case 2:
				tabPageView.setCurrentTab(true);
				break;
			default:
				break;
		}

		mTitleTv.setText("排行榜");
		instance = this;
	}

	@Override
	public void onRightClicked() {
		FindFriendActivity.start(this);
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.add_new_friend_icon_normal;
	}

	@Override
	public final Fragment createFragment(boolean leftTab) {

		// Each fragment is created once and cached, so repeated requests for a tab return the same
		// instance.
		if(leftTab) {
			if(myFriendListFragment == null) {
				myFriendListFragment = new MyFriendListFragment();
			}
			return myFriendListFragment;
		}
		else {
			if(popularFriendFragment == null) {
				popularFriendFragment = new PopularFriendFragment();
			}
			return popularFriendFragment;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}
}
