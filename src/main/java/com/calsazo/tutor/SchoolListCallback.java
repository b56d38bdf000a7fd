package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.adapter.JsonTabAdapter;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the province list and picks the entry that matches the saved cityId. An empty array leaves the
 * fragment untouched.
 */
final class SchoolListCallback implements ApiListener {


    final SchoolFragment fragment;

    SchoolListCallback(SchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {

        JSONArray arrayData = (JSONArray) data;
        if (arrayData.length() != 0) {
            this.fragment.provinceAdapter = new JsonTabAdapter(this.fragment.activity);
            this.fragment.provinceAdapter.setData(arrayData);
            int areaIndex = LoginUtil.findIndex(arrayData, this.fragment.cityId);
            JSONObject object = this.fragment.provinceAdapter.getJsonItem(areaIndex);

            try {
                // Level "1" uses this entry directly: its name and _id are stored, districts load
                // and the province list is hidden. Any other level loads cities by cityId instead.
                if ("1".equals(object.optString("level"))) {
                    this.fragment.selectedAreaName = object.getString("name");
                    this.fragment.selectedAreaId = object.getString("_id");
                    this.fragment.loadDistricts(this.fragment.selectedAreaId);
                    this.fragment.provinceList.setVisibility(View.GONE);
                } else {
                    // cityId is turned into a string by concatenation.
                    this.fragment.loadCities("" + this.fragment.cityId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onFailure(Object data) {

    }
}
