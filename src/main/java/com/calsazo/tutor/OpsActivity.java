/*
 * Lists the app's promoted campaign banners in a pull-to-refresh list. onCreate clears the unread
 * flag in UserPrefs, cancels all push notifications, puts the list in its loading state through
 * ListStateHelper and calls loadBanners. loadBanners runs a new BannerLoader whose callback holds
 * this activity. A static instance is set in onCreate and cleared in onDestroy, so getInstance
 * returns null when no screen is alive.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.model.OpsUriModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.BannerLoader;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.xmpp.PushService;

import java.util.ArrayList;

public class OpsActivity extends BaseFragmentActivity {
	
	/**
	 * Null before onCreate and after onDestroy; callers of getInstance must check for null.
	 */
	static OpsActivity instance;
	static int MODE_CURRENT = 1;
	static int MODE_PAST = 2;
	
	Context context;
	int currentMode;
	
	OpsBannerAdapter adapter;
	
	PullToRefreshListView listView;
	
	ListStateHelper stateHelper;
	
	public static OpsActivity getInstance() {
		return instance;
	}
	
	ArrayList<OpsUriModel.Banners> banners = new ArrayList<OpsUriModel.Banners>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ops_list);
		
		instance = this;
		context = this;
		
		setTitleStr("热门活动");
		
		currentMode = MODE_CURRENT;
		UserPrefs.setOpsUnread(this, false);
		PushService.cancelAllNotifications();
		
		listView = (PullToRefreshListView)findViewById(R.id.lv_banners);
		
		adapter = new OpsBannerAdapter(this);
		listView.setAdapter(adapter);
		// Pulling is disabled, so the refresh listener is not reached by a pull gesture.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnItemClickListener(new OpsBannerClickListener(this));
		listView.setOnRefreshListener(new OpsRefreshListener(this));
		stateHelper = new ListStateHelper<OpsUriModel.Banners>(listView, this, 1);
		// The list shows its loading state until the banner callback reports.
		stateHelper.setState(ListStateHelper.STATE_LOADING);
		
		loadBanners();
	}
	
	public final void loadBanners() {
		// Each call builds a new loader, so the method can be called again to reload.
		BannerLoader bannerLoader = new BannerLoader(context);
		bannerLoader.setListener(new OpsDataCallback(this));
		bannerLoader.load();
	}
	
	@Override
	protected void onDestroy() {
		instance = null;
		
		super.onDestroy();
	}
}
