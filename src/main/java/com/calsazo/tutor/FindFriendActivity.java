/*
 * Friend screen with four tabs built by TabPageViewFour over a FriendPagerAdapter and added to an
 * inflated root layout. Counts for two of the tabs come in as intent extras. The title bar's right
 * button opens a LocationDialog, which is created once, refreshed on later taps and dismissed in
 * onDestroy.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.adapter.FriendPagerAdapter;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.LocationDialog;
import com.calsazo.tutor.widget.TabPageViewFour;

public class FindFriendActivity extends BaseFragmentActivity {
  private ViewGroup rootView;
  private FriendPagerAdapter pagerAdapter;
  private TabPageViewFour tabPageView;
  LocationDialog locationDialog;
  private int addNum;
  private int praiseNum;

  /**
   * Four titles, passed with the pager adapter to TabPageViewFour; the first tab is selected in
   * onCreate.
   */
  private String[] tabTitles = {"好友", "谁想加你", "谁加人气", "通讯录"};

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both counts default to -1 when the extra is missing and are passed unchanged to
    // TabPageViewFour.
    addNum = getIntent().getIntExtra("addNum", -1);
    praiseNum = getIntent().getIntExtra("praiseNum", -1);
    rootView = (ViewGroup) View.inflate(FindFriendActivity.this, R.layout
        .activity_find_friend, null);

    pagerAdapter = new FriendPagerAdapter(getSupportFragmentManager(), this);
    tabPageView = new TabPageViewFour(this, tabTitles, pagerAdapter, addNum, praiseNum);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);

    // Index 0 adds the tab view as the first child, so the layout's own children are drawn above
    // it.
    rootView.addView(tabPageView.getContentView(), 0, params);
    tabPageView.selectTab(0);

    setContentView(rootView);

    mTitleTv.setText("我的好友");
  }

  public static void start(Context context){
    // The context must be an Activity, or the cast throws ClassCastException.
    Activity activity = (Activity) context;
    Intent intent = new Intent(activity, FindFriendActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public int rightBtnRes() {
    return R.drawable.title_location;
  }

  @Override
  public void onRightClicked() {
    // This does nothing for a repeated tap. The dialog is created once; later taps refresh it,
    // and show is skipped if it is already visible.
    if (!LoginUtil.isFastDoubleClick()) {
      if (locationDialog == null) {
        // FindFriendRetryListener is passed as the dialog's retry callback.
        locationDialog = new LocationDialog(this, "正在定位", "我知道了", "刷新位置", new FindFriendRetryListener(this));
        locationDialog.setCanceledOnTouchOutside(true);
      } else {
        locationDialog.refresh();
      }
      if (!locationDialog.isShowing())
        locationDialog.show();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    rootView = null;
    pagerAdapter = null;
    tabPageView = null;
    // The dialog is dismissed before the reference is dropped, so its window does not outlive the
    // activity.
    if (locationDialog != null) {
      locationDialog.dismiss();
      locationDialog = null;
    }
  }
}
