/*
 * Hosts a three-tab pager for choosing a province, city and district. onCreate reads the
 * preselected names from the intent and builds AreasPagerAdapter with this activity. It then adds
 * the tab view to the inflated root before making that root the content view. The public fields
 * hold the chosen names, ids and step flags on the activity the adapter receives.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.adapter.AreasPagerAdapter;
import com.calsazo.tutor.widget.TabPageViewLearnCircle;

public class SelectAreaActivity extends BaseFragmentActivity {
	public TabPageViewLearnCircle tabView;
	public String           province;
	public String           city;
	public String           district;

	public int              provinceId;
	public int              cityId;
	public int              districtId;
	public boolean          provinceSelected;
	public boolean          citySelected;
	public boolean          districtSelected = false;
	public boolean          areaLoaded       = false;
	public boolean          schoolSelected   = false;

	private ViewGroup       rootLayout;
	/**
	 * The order fixes the tabs: index 0 is province, 1 is city, 2 is district.
	 */
	private String[]        tabTitles = { "省份", "城市", "区" };
	private AreasPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		province = getIntent().getStringExtra("province");
		city = getIntent().getStringExtra("city");
		district = getIntent().getStringExtra("district");

		rootLayout = (ViewGroup) View.inflate(this, R.layout.activity_comm_select_area, null);

		pagerAdapter = new AreasPagerAdapter(getSupportFragmentManager(), this);
		tabView = new TabPageViewLearnCircle(this, tabTitles, pagerAdapter);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Index 0 places the tab view first among the root's children, so children already in the
		// layout draw over it.
		rootLayout.addView(tabView.getView(), 0, param);

		// Opens on the province tab.
		tabView.selectTab(0);
		setContentView(rootLayout);

		this.mTitleTv.setText("选择地区");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
