/*
 * One level of a province, city and district picker inside SelectAreaActivity; the level set by
 * setLevel decides which list loads and how a tap is handled. Items are fetched through AreaApi,
 * using a parent id taken from the activity, and the results go to AreaDataCallback. Selection
 * state lives in the activity's fields, which the code at each level reads and writes. Through
 * EventBus, a ProvinceListLoadedEvent makes the city level reload, and a CityListLoadedEvent or
 * CitySelectedEvent makes the district level reload. An EmptyDistrictListEvent makes the city
 * level finish with the city as district, and a district tap posts the full selection and closes
 * the activity.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.SelectAreaActivity;
import com.calsazo.tutor.event.AreaSelectedEvent;
import com.calsazo.tutor.event.CityListLoadedEvent;
import com.calsazo.tutor.event.CitySelectedEvent;
import com.calsazo.tutor.event.EmptyDistrictListEvent;
import com.calsazo.tutor.event.ProvinceListLoadedEvent;
import com.calsazo.tutor.model.AreaMode;
import com.calsazo.tutor.request.AreaApi;
import com.calsazo.tutor.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class NewAreasFragment extends FrameFragment implements AdapterView.OnItemClickListener {
	private static String TAG = NewAreasFragment.class.getName();
    SelectAreaActivity activity;
    int level;
    AreaListAdapter adapter;
    ArrayList<AreaMode.AreaItem> provinces;
    ArrayList<AreaMode.AreaItem> cities;
    ArrayList<AreaMode.AreaItem> districts;
    private Context context;	
	private ListView listView;
	private boolean visible;
    /**
     * setLevel should get one of these three values; any other level loads nothing and ignores
     * taps.
     */
    private final int LEVEL_PROVINCE = 0;
    private final int LEVEL_CITY = 1;
    private final int LEVEL_DISTRICT = 2;
	private View rootView;

    /**
     * Set on each tap and passed to the adapter to mark the selected row.
     */
    int selectedPosition = 0;
    boolean provinceFirst = true;
    boolean cityFirst = true;
    boolean districtFirst = true;

	// Position of the province with this name, 0 if none matches
	int findProvinceIndex(final String name) {
		// A miss and a match at the first item both give 0; with provinces [A, B], "B" gives 1
		// while "C" gives 0.
		for (int i = 0; i < provinces.size(); i++) {
			if (name.equals(provinces.get(i).name)) {
				return i;
			}
		}
		return 0;
	}

	// Position of the city with this name, 0 if none matches
	int findCityIndex(final String name) {
		for (int i = 0; i < cities.size(); i++) {
			if (name.equals(cities.get(i).name)) {
				return i;
			}
		}
		return 0;
	}

	// Position of the district with this name, 0 if none matches
	int findDistrictIndex(final String name) {
		for (int i = 0; i < districts.size(); i++) {
			if (name.equals(districts.get(i).name)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	protected final View createContentView(final LayoutInflater inflater, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_areas, null);
		context = getActivity();
		activity = (SelectAreaActivity) getActivity();
		listView = (ListView) rootView.findViewById(R.id.lvTotalAlpha);
		// The adapter is built with the level as it is now, so setLevel must be called before the
		// view is created.
		adapter = new AreaListAdapter(this, context, level);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The lists start empty; onItemClick reads from them by the tapped position.
		provinces = new ArrayList<AreaMode.AreaItem>();
		cities = new ArrayList<AreaMode.AreaItem>();
		districts = new ArrayList<AreaMode.AreaItem>();
		// Registered when the view is built and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		return rootView;
	}

	@Override
	protected final void loadData() {
		// Loads only while the fragment is visible to the user, as recorded by setUserVisibleHint.
		if(!visible) {
			return;
		} else {
			loadItems();
		}
	}
	
	private void loadItems() {
		switch (level) {
		case LEVEL_PROVINCE:
			// The province level asks with parent "0"; cities load under the chosen province id,
			// and districts under the chosen city id.
			loadAreas("0");
			break;
		case LEVEL_CITY:
			loadAreas("" + activity.provinceId);
			break;
		case LEVEL_DISTRICT:
			loadAreas("" + activity.cityId);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onResumeView() {

	}

	public final void setLevel(final int level) {
		this.level = level;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(NewAreasFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(NewAreasFragment.class.getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		selectedPosition = position;
		adapter.setSelectedIndex(selectedPosition);
		// A province tap stores the choice, sets all four selected flags to true and switches to
		// tab 1; these flags are what setUserVisibleHint checks at the city level.
		if (level == this.LEVEL_PROVINCE) {
			activity.province = provinces.get(position).name;
			activity.provinceId = provinces.get(position)._id;
			activity.provinceSelected = true;
			activity.citySelected = true;
			activity.districtSelected = true;
			activity.schoolSelected = true; 
			activity.tabView.selectTab(1);
		}  else if (level == this.LEVEL_CITY) {
			activity.areaLoaded = true;
			activity.city = cities.get(position).name;
			activity.cityId = cities.get(position)._id;
			// With citySelected false, a later visibility change at the district level does not
			// reload; that level reloads through the CitySelectedEvent handler instead.
			activity.citySelected = false;
			activity.schoolSelected = true;
			EventBus.getDefault().post(new CitySelectedEvent());
		}  else if (level == this.LEVEL_DISTRICT) {
			activity.district = districts.get(position).name;
			activity.districtId = districts.get(position)._id;
			// The event copies all six selection values from the activity before the activity is
			// finished.
			AreaSelectedEvent event = new AreaSelectedEvent();
			event.districtId = activity.districtId;
			event.district = activity.district;
			event.cityId = activity.cityId;
			event.city = activity.city;
			event.provinceId = activity.provinceId;
			event.province = activity.province;
			EventBus.getDefault().post(event);
			activity.finish();
		}
	}
	
	private void loadAreas(final String parentId) {
		AreaApi request = new AreaApi(getActivity());
		request.setListener(new AreaDataCallback(this));
		request.fetchArea(parentId);
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility is recorded for loadData; when hidden, the method stops here.
		if (getUserVisibleHint()) {
			visible = true;
		} else {
			visible = false;
			return;
		}
		
		// The city level reloads only when districtSelected and provinceSelected are both true,
		// and it clears provinceSelected so the next showing does not reload. If districtSelected
		// is false, it is set back to true and nothing loads. After a province tap all flags are
		// true, so the first showing reloads and the second does not.
		if (level == this.LEVEL_CITY) {
			if (activity.districtSelected) {
				if (activity.provinceSelected) {
					activity.provinceSelected = false;
					loadItems();
				}
			} else {
				activity.districtSelected = true;
			}
		} else if (level == this.LEVEL_DISTRICT) {
			// The district level follows the same pattern with schoolSelected and citySelected; it
			// reloads once after those flags are set and clears citySelected.
			if (activity.schoolSelected) {
				if (activity.citySelected) {
					activity.citySelected = false;
					loadItems();					
				}
			} else {
				activity.schoolSelected = true;
			}
		}
	}
	
	/**
	 * The parameter is Object, so every posted event type arrives here and is sorted by
	 * instanceof; types matching no branch are ignored.
	 */
	public void onEventMainThread(final Object event) {
		if (event instanceof ProvinceListLoadedEvent) {
			if (level == this.LEVEL_CITY) {
				loadItems();
			}
		} else if (event instanceof CityListLoadedEvent) {
			if (level == this.LEVEL_DISTRICT) {
				loadItems();
			}
		} else if (event instanceof CitySelectedEvent) {
			if (level == this.LEVEL_DISTRICT) {
				loadItems();
			}
		} else if (event instanceof EmptyDistrictListEvent) {
			if (level == this.LEVEL_CITY) {
				// 把城市作为区县返回
				activity.district = activity.city;
				activity.districtId = activity.cityId;
				// In this event the city fields carry the province's name and id, the district
				// fields carry the city, and the activity closes after posting.
				AreaSelectedEvent area = new AreaSelectedEvent();
				area.districtId = activity.districtId;
				area.district = activity.district;
				area.city = activity.province;
				area.cityId = activity.provinceId;
				area.provinceId = activity.provinceId;
				area.province = activity.province;
				EventBus.getDefault().post(area);
				activity.finish();
			}
		}
	}
}
