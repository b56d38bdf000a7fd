/*
 * Hosts a FindFriendFragment in list type 3 as the friend list screen. The friend count passed by
 * start is kept in a public field.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.FindFriendFragment;

public class MyFriendListActivity extends BaseFragmentActivity {

	private FindFriendFragment friendFragment;

	/**
	 * Null when the screen is opened without the "friends_count" extra.
	 */
	public String friendsCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout);

		friendsCount = getIntent().getStringExtra("friends_count");

		friendFragment = new FindFriendFragment();
		friendFragment.setListType(3);
		friendFragment.setUserVisibleHint(true); // it is the only page shown, so it loads as a shown page

		getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.friend_container, friendFragment)
			.commitAllowingStateLoss();
	}

	@Override
	public String title() {
		return "好友";
	}

	/**
	 * The context must be an Activity, or the cast fails.
	 */
	public static void start(Context context, String friendsCount) {
		Activity activity = (Activity) context;
		Intent intent = new Intent(activity, MyFriendListActivity.class);
		intent.putExtra("friends_count", friendsCount);
		activity.startActivity(intent);
	}

}
