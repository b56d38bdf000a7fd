/*
 * Tap on the area list: highlights the row, stores its name and _id as the chosen area and loads
 * that area's districts.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

final class SchoolItemClickListener implements AdapterView.OnItemClickListener {

    final SchoolFragment fragment;

    SchoolItemClickListener(SchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id) {
        JSONObject provinceJsonObject = this.fragment.provinceAdapter.getJsonItem(position);
        // The highlight is set before parsing, so it moves even when the entry lacks a field.
        this.fragment.provinceAdapter.setSelectedPosition(position);

        try {
            this.fragment.selectedAreaName = provinceJsonObject.getString("name");
            // If name parses but _id is missing, the name changes while the id keeps its old
            // value, and no districts load.
            this.fragment.selectedAreaId = provinceJsonObject.getString("_id");
            this.fragment.loadDistricts(this.fragment.selectedAreaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
