/*
 * Fills the area list from the loaded array and selects the entry that LoginUtil.findIndex matches
 * to the user's saved area id. That entry's name and _id become the chosen area. Its districts are
 * requested before the adapter is set on provinceList.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.adapter.JsonTabAdapter;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class SchoolSelectCallback implements ApiListener {

    final SchoolFragment fragment;

    SchoolSelectCallback(SchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {

        JSONArray array = (JSONArray) data;

        // A null or empty array returns at once and leaves the fragment untouched.
        if ((array == null) || (array.length() == 0) || (array.toString() == "")) {
            return;
        }
        this.fragment.provinceAdapter = new JsonTabAdapter(this.fragment.activity);
        this.fragment.provinceAdapter.setData(array);
        int areaIndex = LoginUtil.findIndex(array, this.fragment.userInfo.getArea_id());
        this.fragment.provinceAdapter.setSelectedPosition(areaIndex);
        JSONObject object = null;
        try {
            object = this.fragment.provinceAdapter.getJsonItem(areaIndex);
            this.fragment.selectedAreaName = object.getString("name");
            this.fragment.selectedAreaId = object.getString("_id");
            this.fragment.loadDistricts(object.get("_id").toString());

            // Any exception above skips this line, so provinceAdapter is already replaced while
            // the list keeps its previous adapter.
            this.fragment.provinceList.setAdapter(this.fragment.provinceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public final void onFailure(Object data) {
    }
}
