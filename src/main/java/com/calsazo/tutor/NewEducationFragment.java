/*
 * Hosts the upload-history area: a single-tab header, an action icon and a retry bar that reports
 * failed question uploads. createContentView inflates the layout, records whether the network is
 * up in networkState and posts a refresh runnable with that state to the UI thread. A tap on the
 * retry bar opens an action sheet with the current failed count and the menu items when online, or
 * shows a toast and opens the system Settings when offline. uploadAllFailed sends every failed
 * local id from UploadFilesDao to UploadService in one intent. switchTab adds the history fragment
 * to the activity once and shows it afterwards.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alexbbb.uploadservice.UploadService;
import com.calsazo.tutor.data.ProblemChangeObserver;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.widget.ActionSheetDialog;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator2;

import java.util.ArrayList;

public class NewEducationFragment extends FrameFragment implements View.OnClickListener
{
	/**
	 * One entry per tab; there is a single tab, so only index 0 exists.
	 */
	protected static final int [] iconRes = new int [] {
		R.drawable.tab_history
	};
	
	protected static final int[] titleRes = new int[] {
		R.string.multi_subject_tab_history
	};

	/**
	 * Static, so the selected tab is shared by every instance; createContentView restores the
	 * indicator from it.
	 */
	private static int selectedTab = 0;
	
	protected TabPageIndicator2 tabIndicator;
	
	public FrameFragment historyFragment;

	TextView emptyText;
	
 	TextView errorText;
 	
 	RelativeLayout retryLayout;
	
 	private ImageView actionIcon;
 	
 	private int tabIndex = 0;
 	
 	private final String uploadFailedText = "题目上传失败";
	/**
	 * The failed count replaces %d when the action sheet header is built in onClick.
	 */
	private final String uploadFailedCountFormat = "%d道题目上传失败";
	private final String noNetworkText = "没有网络了，检查一下吧！";
	/**
	 * The order of these items is what the option listener receives as the chosen entry.
	 */
	private String[] menuItems = new String[] { "全部上传", "全部删除" };
	
	private final String recognizingText = "道题正在识别中...";
	
	/**
	 * Unregistered from the application context's content resolver in onDestroy when it is set.
	 */
	private ProblemChangeObserver contentObserver = null;
	
	// Hands all failed uploads to the upload service and returns how many were queued.
	static int uploadAllFailed(NewEducationFragment fragment) {
		ArrayList<String> localIds = UploadFilesDao.getFailedLocalIds(fragment.getActivity());
		int size;
		if (localIds.size() > 0) {
			Intent intent = new Intent(fragment.getActivity(), UploadService.class);
			intent.setAction("com.alexbbb.uploadservice.action.upload");
			intent.putExtra("upload_local_id", localIds);
			fragment.getActivity().startService(intent);
			size = localIds.size();
		} else {
			size = 0;
		}
		return size;
	}
	
	public final CharSequence getTitle() {
		// Resolves the only title entry through the fragment's resources.
		return getResources().getString(titleRes[0]);
	}

	private int uploadedCount = 0;
	private int failedCount = 0;
	
	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_newtab_pager, null);
		actionIcon = (ImageView) root.findViewById(R.id.btn_action);
		actionIcon.setOnClickListener(this);
	    tabIndicator = (TabPageIndicator2)root.findViewById(R.id.indicator);
		tabIndicator.setCurrentItem(NewEducationFragment.selectedTab);
		// Tab clicks reach onClick too; they are not the retry bar, so they do nothing there.
		tabIndicator.setOnTabClickListener(this);
		
		emptyText = (TextView)root.findViewById(R.id.empty_blank);
		emptyText.setVisibility(View.GONE);
		
		retryLayout = (RelativeLayout) root.findViewById(R.id.retry_layout);
		errorText = (TextView) root.findViewById(R.id.net_error);
		retryLayout.setOnClickListener(this);
		
		// Preset so the bar is tappable: onClick acts only when this text is not empty.
		errorText.setText(uploadFailedText);
		
		// 1 means online and 0 offline; onClick picks its branch by this value.
		if (AppConfig.networkAvailable) {
			networkState = 1;
		} else {
			networkState = 0;
		}
		
		if (null != getActivity()) {
			// The runnable receives the same availability flag that set networkState above.
			getActivity().runOnUiThread(new NewEducationRefreshRunnable(this, AppConfig.networkAvailable));
		}
		
		return root;
	}

	@Override
	protected final void loadData() {
		
	}
	
	@Override
	public final void onResumeView() {
	}
	
	Animation animation = null;

	/**
	 * The listener and both runnables hold a reference to this fragment.
	 */
	final Animation.AnimationListener animationListener = new NewEducationAnimationListener(this);

	int networkState = 0;

	Runnable refreshRunnable = new NewEducationHideRunnable(this);
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// A detached fragment has no activity to build dialogs, toasts or intents with, so the tap
		// is ignored.
		if (null == getActivity()) {
			return;
		}
		if (retryLayout == v && !TextUtils.isEmpty(errorText.getText().toString())) {
			if (networkState == 1) {
				
				// The count is read from the DAO at tap time, so the header matches the current
				// failures.
				String header = String.format(uploadFailedCountFormat, UploadFilesDao.countFailedUploads(getActivity()));
				ActionSheetDialog actionSheet = new ActionSheetDialog(getActivity(), header, menuItems, new NewEducationOptionListener(this));
				actionSheet.setCanceledOnTouchOutside(true);
				actionSheet.show();
			} else if (networkState == 0) {
				// Offline: after the toast the home screen may show its notice, then the system
				// Settings screen opens.
				ViewUtils.showToast((Context)getActivity(), noNetworkText);
				if (null != HomeActivity.getInstance()) {
					Logger.e("点击绑定", "绑定3");
					HomeActivity.getInstance().showNoticeIfNeeded();
				}
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		}
	}
	
	@Override
	public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart(NewEducationFragment.class.getName());
    }
	@Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(NewEducationFragment.class.getName());
    }
	
    @Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, while the activity and its context can still be
		// reached.
		if (null != getActivity() && null != contentObserver) {
			getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
		}
		super.onDestroy();
	}
    
    public final void switchTab(int index) {
		// The index is only recorded; history is the one fragment this method handles.
		tabIndex = index;
		
		if (null != getActivity()) {
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			if (null != historyFragment) {
				transaction.hide(historyFragment);
			}
			
			// First call creates and adds the fragment to the activity's container; later calls
			// hide then show it in one transaction, leaving it visible.
			if (null == historyFragment) {
				historyFragment = new AllHistoryFragment();
				transaction.add(R.id.container, historyFragment);
			} else {
				transaction.show(historyFragment);
			}
			
			// Allows the commit even after the activity state has been saved.
			transaction.commitAllowingStateLoss();
		}
	}
}
