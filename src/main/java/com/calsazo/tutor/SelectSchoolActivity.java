/*
 * Lets the user pick a school by grade tab for a located or chosen area. onCreate builds the
 * three-tab pager and registers with EventBus. It then either reuses the location cached on
 * EDUApplication or starts AmapLocationHelper and waits for onLocation. Both paths fill the city
 * and district labels and call loadSchoolList. A district picked in SelectAreaActivity arrives as
 * an AreaSelectedEvent and reloads the list, and a failed location is broadcast as an AreaEvent
 * with status 2.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.adapter.SchoolPagerAdapter;
import com.calsazo.tutor.event.AreaEvent;
import com.calsazo.tutor.event.AreaSelectedEvent;
import com.calsazo.tutor.location.AmapLocationHelper;
import com.calsazo.tutor.location.LocationCallback;
import com.calsazo.tutor.model.AreaMode;
import com.calsazo.tutor.request.AreaApi;
import com.calsazo.tutor.widget.TabPageViewLearnCircle;
import com.tencent.c.q;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectSchoolActivity extends BaseFragmentActivity implements View.OnClickListener, LocationCallback {
	TabPageViewLearnCircle tabView;
	private ViewGroup        rootLayout;
	/**
	 * Tab titles for the three school levels, in tab order.
	 */
	private String[]         gradeTitles = { " 小学", "初中", "高中" };
	private SchoolPagerAdapter     pagerAdapter;

	private RelativeLayout   areaLayout;
	private TextView   cityView;
	private TextView   districtView;

	private AmapLocationHelper locator;
	private AMapLocation       location;

	public ArrayList<AreaMode.AreaItem> areaItems;
	public String                  cityCode;
	public int                     areaId;
	public String                  districtName;
	public String                  cityName;
	public int                     cityId;
	public int                     provinceId;
	public String                  provinceName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootLayout = (ViewGroup) View.inflate(this, R.layout.activity_comm_select_school, null);

		pagerAdapter = new SchoolPagerAdapter(getSupportFragmentManager(), this);
		tabView = new TabPageViewLearnCircle(this, gradeTitles, pagerAdapter);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Index -1 appends the tab view after the layout's existing children.
		rootLayout.addView(tabView.getView(), -1, param);

		tabView.selectTab(0);
		setContentView(rootLayout);

		this.mTitleTv.setText("选择学校");
		areaLayout = (RelativeLayout) this.findViewById(R.id.rl_area);
		areaLayout.setOnClickListener(this);
		cityView = (TextView) this.findViewById(R.id.tv_city);
		districtView = (TextView) this.findViewById(R.id.tv_district);

		// Registration here is matched by unregister in onDestroy; without it, onEventMainThread
		// would receive no area picks.
		EventBus.getDefault().register(this);
		areaItems = new ArrayList<AreaMode.AreaItem>();

		// A cached location is used only when q.e returns false for its code; otherwise, as with
		// no cached location, a fresh locator is started.
		location = EDUApplication.getInstance().getLocation();
		if(location == null) {
			locator = new AmapLocationHelper(this, this);
		} else {
			cityCode = location.f();

			if(q.e(cityCode)) {
				locator = new AmapLocationHelper(this, this);
			} else {
				provinceName = location.b();
				cityName = location.c();
				districtName = location.d();

				cityView.setText(cityName);
				districtView.setText(districtName);

				// areaId has not been set yet at this point, so it is sent as "0", its int
				// default.
				loadSchoolList(cityCode, areaId + "");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);

		if(locator != null) {
			locator.stop();
			locator = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.rl_area:
				// When the three names pass the q.e checks and the province and city names are
				// equal, the district name is sent as the city; this also overwrites cityName on
				// the activity.
				if(!q.e(provinceName) && !q.e(cityName) && !q.e(districtName) && provinceName.equals(cityName))
					cityName = districtName;

				Intent intent = new Intent(this, SelectAreaActivity.class);

				intent.putExtra("province", provinceName);
				intent.putExtra("city", cityName);
				intent.putExtra("district", districtName);

				startActivity(intent);
				break;
			default:
				break;
		}
	}

	public void onEventMainThread(AreaSelectedEvent event) {
		districtView.setVisibility(View.VISIBLE);
		// A picked area clears cityCode, so schools are then fetched with an empty code and the
		// picked district id.
		cityCode = "";
		districtName = event.district;
		areaId = event.districtId;
		cityId = event.cityId;
		cityName = event.city;
		provinceName = event.province;
		provinceId = event.provinceId;

		cityView.setText(cityName);
		districtView.setText(districtName);

		loadSchoolList(cityCode, areaId + "");
	}

	@Override
	public final void onLocation(AMapLocation amapLocation) {
		if(amapLocation != null) {
			// Any non-null result is cached on the application, even one rejected just below, so a
			// later onCreate may reuse it.
			EDUApplication.getInstance().setLocation(amapLocation);

			// Both coordinates below 1e-06 are taken as no fix, e.g. a result at 0,0, and handled
			// like a null location.
			if(amapLocation.getLatitude() < 1e-06 && amapLocation.getLongitude() < 1e-06) {
				showLocationFailed();
			} else {
				cityCode = amapLocation.f();

				if(q.e(cityCode)) {
					showLocationFailed();
				} else {
					provinceName = amapLocation.b();
					cityName = amapLocation.c();
					districtName = amapLocation.d();

					cityView.setText(cityName);
					districtView.setText(districtName);

					loadSchoolList(cityCode, areaId + "");
				}
			}
		} else {
			showLocationFailed();
		}

		// The locator is stopped after the first callback whatever the result, so locating runs
		// once per start.
		if(locator != null) {
			locator.stop();
			locator = null;
		}
	}

	/**
	 * Success posts status 1 and failure posts status 2 to the same event type.
	 */
	static void postLocationSuccess() {
		postAreaEvent(1);
	}

	static void postAreaEvent(int status) {
		AreaEvent event = new AreaEvent();
		event.status = status;
		EventBus.getDefault().post(event);
	}

	/**
	 * Hides the district label, asks the user to choose manually, and posts status 2 to listeners
	 * of AreaEvent.
	 */
	private void showLocationFailed() {
		districtView.setVisibility(View.GONE);
		cityView.setText("未能定位所在城市，请手动选择");
		postAreaEvent(2);
	}

	/**
	 * Each call makes a new AreaApi; AreaLoadCallback, holding this activity, receives the school
	 * list.
	 */
	private void loadSchoolList(String cityCode, String districtId) {
		AreaApi request = new AreaApi(this);
		request.setListener(new AreaLoadCallback(this));
		request.fetchSchools(cityCode, districtId);
	}

}
