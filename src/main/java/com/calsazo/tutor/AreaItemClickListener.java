package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picking a city row submits the school choice, but only once a province has also been chosen.
 */
final class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolFragment fragment;

    AreaItemClickListener(SchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id) {
        // The row is highlighted even when the submission below is refused.
        view.setSelected(true);
        try {
            JSONObject cityJsonObject = this.fragment.cityAdapter.getJsonItem(position);
            this.fragment.schoolName = cityJsonObject.getString("_id");
            this.fragment.cityName = cityJsonObject.getString("name");
            Logger.e("user_school_id", "user_school_id:" + this.fragment.schoolName + " user_school:" + this.fragment.cityName);
            // getString never returns null, so this check catches fields left null earlier, mainly
            // an unset province keyword or district.
            if ((this.fragment.schoolName == null) || (this.fragment.cityName == null)
                    || (this.fragment.schoolKeyword == null)
                    || (this.fragment.districtName == null)) {
                LoginUtil.showToast(this.fragment.activity, "请选择地区之后再选择学校");
            } else {
                this.fragment.cityAdapter.setSelectedPosition(position);
                // cityId is passed on unchanged from the fragment.
                this.fragment.submitSchool(this.fragment.schoolKeyword, this.fragment.districtName, this.fragment.cityName, this.fragment.schoolName, this.fragment.cityId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
