/*
 * Builds the school list from the loaded JSON array. A new JsonListAdapter gets the data, and the
 * row that LoginUtil.findIndex matches to the user's saved edu school is stored as selectedIndex
 * and highlighted. The adapter is then set on cityList, whose rows AreaItemClickListener later
 * reads. A failed request leaves the list as it was.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.adapter.JsonListAdapter;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONArray;

final class EduSchoolCallback implements ApiListener {

    final SchoolFragment fragment;

    EduSchoolCallback(SchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {

        //设置adapter
        JSONArray schools = (JSONArray) data;
        this.fragment.cityAdapter = new JsonListAdapter(this.fragment.activity);
        this.fragment.cityAdapter.setData(schools);
        this.fragment.selectedIndex = LoginUtil.findIndex(schools, this.fragment.userInfo.getEdu_school());
        this.fragment.cityAdapter.setSelectedPosition(this.fragment.selectedIndex);
        this.fragment.cityList.setAdapter(this.fragment.cityAdapter);

    }

    @Override
    public final void onFailure(Object data) {

    }
}
