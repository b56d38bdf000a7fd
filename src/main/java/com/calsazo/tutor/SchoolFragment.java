/*
 * Lets the signed-in user pick a school in steps, then saves the choice to the profile. The steps
 * are the province's area list, then areas under a chosen id, then schools under an id.
 * createContentView must run before loadData, because it inflates the root view and reads the
 * stored user whose province and city ids seed the first fetch. Each step builds a new AreaApi or
 * UserApi with its own callback holding this fragment, and the callbacks use the package-private
 * lists, adapters and selection fields.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsazo.tutor.adapter.JsonListAdapter;
import com.calsazo.tutor.adapter.JsonTabAdapter;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.AreaApi;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.widget.FrameFragment;
import com.loopj.android.http.RequestParams;

public class SchoolFragment extends FrameFragment {

    private View rootView;
    private TextView gradeTipView;
	ListView provinceList;
	ListView cityList;
    JsonTabAdapter provinceAdapter;
	JsonListAdapter cityAdapter;

    private int provinceId = -1;
    int cityId = -1;
    int areaId = -1;
	
	UserInfo userInfo = null;

    int selectedIndex = -1;
	Activity activity = null;
	
    String selectedAreaName;
	String selectedSchoolId;
    String selectedAreaId;
    String selectedSchoolName;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
    	activity = getActivity();
    
    	rootView = inflater.inflate(R.layout.fragment_school, null);
    	
    	userInfo = UserPrefs.getUserInfo(activity);
		provinceId = userInfo.getProvince_id();
		cityId = userInfo.getCity_id();
		
        return rootView;
    }

    @Override
    protected final void loadData() {
    	gradeTipView = (TextView) rootView.findViewById(R.id.tv_tip);
    	provinceList = (ListView) rootView.findViewById(R.id.province_list);
		cityList = (ListView) rootView.findViewById(R.id.city_list);
    	
		provinceList.setOnItemClickListener(new SchoolItemClickListener(this));
		cityList.setOnItemClickListener(new AreaItemClickListener(this));
		
		// The grade tip is shown only for a grade longer than one character, with the grade in
		// blue; otherwise the view is removed from the layout.
		if (userInfo.getEdu_grade().length() > 1) {
			gradeTipView.setText(Html.fromHtml("你的年级是" + "<font color='#0091ff'>" + userInfo.getEdu_grade() + "</font>，请选择所在学校"));
		} else {
			gradeTipView.setVisibility(View.GONE);
		}
		
		// The province id read in createContentView is sent as a string to fetch that province's
		// areas.
		String id = provinceId + "";
    	
    	AreaApi request = new AreaApi(activity);
    	
		request.setListener(new SchoolListCallback(this));
        request.fetchArea(id);
    }

    @Override
    public final void onResumeView() {
			}

	/**
	 * Fetches areas under the given id; SchoolSelectCallback handles them, separate from the
	 * province-level SchoolListCallback.
	 */
	public final void loadCities(String id) {
		AreaApi request = new AreaApi(activity);
		request.setListener(new SchoolSelectCallback(this));
		request.fetchArea(id);
	}

	/**
	 * Fetches schools, not areas, for the given id with an empty second argument;
	 * EduSchoolCallback receives the list.
	 */
	public final void loadDistricts(String id) {
		AreaApi request = new AreaApi(activity);
		request.setListener(new EduSchoolCallback(this));
		request.fetchSchools(id, "");
	}

	/**
	 * Integer.valueOf throws NumberFormatException when areaId is not a decimal integer, so
	 * callers must pass a numeric id string. All five fields go to updatePersonalInfo in one
	 * request, and SchoolUpdateCallback handles the reply.
	 */
	public final void submitSchool(String areaName, String areaId, String schoolName, String schoolId, int cityId) {
		RequestParams params = new RequestParams();
		
		params.put("edu_area", areaName);
		params.put("area_id", Integer.valueOf(areaId).intValue());
		params.put("edu_school", schoolName);
		params.put("edu_school_id", schoolId);
		params.put("city_id", cityId);
		
		UserApi request = new UserApi(activity);
		request.setListener(new SchoolUpdateCallback(this));
        request.updatePersonalInfo(params);
	}

	/**
	 * Re-reads the user's personal info from the server; SaveSchoolCallback receives it.
	 */
	public final void loadSchools() {
		UserApi request = new UserApi(activity);
		request.setListener(new SaveSchoolCallback(this));

		Boolean.valueOf(true);

		request.fetchPersonalInfo();
	}
}
