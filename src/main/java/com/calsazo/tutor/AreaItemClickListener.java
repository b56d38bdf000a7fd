/*
 * Handles a tap on a row of the fragment's school list. It copies the row's _id and name into
 * selectedSchoolId and selectedSchoolName, and calls submitSchool once an area has been chosen;
 * without an area it shows a toast asking for the area first.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolFragment fragment;

    AreaItemClickListener(SchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id) {
        // The row is marked selected before any check, so it stays highlighted even when parsing
        // or the area check fails.
        view.setSelected(true);
        try {
            JSONObject schoolJson = this.fragment.cityAdapter.getJsonItem(position);
            // getString throws when a key is absent: if _id parses but name is missing,
            // selectedSchoolId already holds the new id while the name keeps its old value, and
            // nothing is submitted.
            this.fragment.selectedSchoolId = schoolJson.getString("_id");
            this.fragment.selectedSchoolName = schoolJson.getString("name");
            Logger.e("user_school_id", "user_school_id:" + this.fragment.selectedSchoolId + " user_school:" + this.fragment.selectedSchoolName);
            // getString never returns null, so this check catches fields left null earlier, mainly
            // an unset area name or area id.
            if ((this.fragment.selectedSchoolId == null) || (this.fragment.selectedSchoolName == null)
                    || (this.fragment.selectedAreaName == null)
                    || (this.fragment.selectedAreaId == null)) {
                LoginUtil.showToast(this.fragment.activity, "请选择地区之后再选择学校");
            } else {
                // The adapter highlight moves only on this path.
                this.fragment.cityAdapter.setSelectedPosition(position);
                // cityId is passed on unchanged from the fragment.
                this.fragment.submitSchool(this.fragment.selectedAreaName, this.fragment.selectedAreaId, this.fragment.selectedSchoolName, this.fragment.selectedSchoolId, this.fragment.cityId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
