/*
 * Shows a two-tab page inside a layout container and opens a location dialog or the QR code screen
 * from the two title-bar buttons. The TabPageView is given this activity as its
 * TabFragmentFactory, so it asks createFragment for each tab's fragment. Each fragment is built on
 * first request and then kept in a field. Both title-bar handlers ignore a tap that LoginUtil
 * reports as a fast double click.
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
import com.calsazo.tutor.fragment.FindFriendFragment;
import com.calsazo.tutor.fragment.NearbyTeacherFragment;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.LocationDialog;
import com.calsazo.tutor.widget.TabFragmentFactory;
import com.calsazo.tutor.widget.TabPageView;

public class NearbyPeopleActivity extends BaseFragmentActivity implements TabFragmentFactory {

	private Context context;
	private ViewGroup container;
	private TabPageView tabPageView;
	private NearbyTeacherFragment teacherFragment;
	private FindFriendFragment friendFragment;
	/**
	 * Built on the first right-button tap and reused afterwards; onDestroy dismisses it if it
	 * exists.
	 */
	LocationDialog locationDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		setContentView(R.layout.activity_nearby_people);

		// rightTv comes from the base activity; it is hidden here so only the image buttons show
		// on the right.
		rightTv.setVisibility(View.GONE);
		
		container = (RelativeLayout)findViewById(R.id.rl_container);
		// Passing this activity as the last argument makes it the factory the tab view calls
		// through createFragment.
		tabPageView = new TabPageView(this, "老师", "同学", this);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Index 0 puts the tab view first among the container's children, filling the container in
		// both directions.
		container.addView(tabPageView.getView(), 0, params);
		
	}
	
	public static void start(Context context) {
		// The caller must pass an Activity; any other Context fails this cast.
		Activity activity = (Activity)context;
		activity.startActivity(new Intent(activity, NearbyPeopleActivity.class));
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	@Override
	public String title() {
		return "附近的人";
	}
	
	@Override
	public int rightBtnRes() {
		return R.drawable.title_location;
	}
	
	@Override
	public int rightInnerBtnRes() {
		return R.drawable.title_QRcode;
	}

	@Override
	public void onRightClicked() {
		// Does nothing for a repeated tap. Otherwise one dialog is kept and reset rather than
		// rebuilt, and show is skipped if it is already on screen.
		if (!LoginUtil.isFastDoubleClick()) {
			if (locationDialog == null) {
				locationDialog = new LocationDialog(this, "正在定位", "我知道了", "刷新位置", new NearbyPeopleDialogCallback(this));
				locationDialog.setCanceledOnTouchOutside(true);
			} else {
				locationDialog.refresh();
			}
			
			if (!locationDialog.isShowing()) {
				locationDialog.show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog that is still showing from outliving the activity window
		// it was built on.
		if (locationDialog != null) {
			locationDialog.dismiss();
		}
	}

	@Override
	public void onRightInnerClicked() {
		if (!LoginUtil.isFastDoubleClick()) {
			Intent qrIntent;
			qrIntent = new Intent(this, QRCodeActivity.class);
			startActivity(qrIntent);
		}
	}
	
	/**
	 * 工厂方法，按标签创建对应的fragment
	 */
	@Override
	public final Fragment createFragment(boolean isAbsoluteLeft) {
		FrameFragment nextFragment;
		
		// true selects the teacher tab, false the classmate tab; the cached instance is returned
		// on later calls, so switching tabs keeps each fragment and its state.
		if (isAbsoluteLeft) {
			if (null == teacherFragment) {
				teacherFragment = new NearbyTeacherFragment();
			}
			nextFragment = teacherFragment;
		}
		else {
			if (null == friendFragment) {
				friendFragment = new FindFriendFragment();
				// The list type is set once, when the fragment is first created.
				friendFragment.setListType(2);
			}
			nextFragment = friendFragment;
		}
		
		return nextFragment;
	}
}
