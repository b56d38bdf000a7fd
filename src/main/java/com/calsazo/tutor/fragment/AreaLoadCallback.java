/*
 * Turns an area list reply into rows for the province or the city adapter. The reply's
 * AreaMode.result is written out by Gson and parsed back as a JSONArray, and an empty array
 * changes nothing. A province reply then starts a city load, either for the remembered provinceId
 * or, when that is 0 or less, for the first province, which it also selects.
 */
package com.calsazo.tutor.fragment;

import com.google.gson.Gson;
import com.calsazo.tutor.model.AreaMode;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the province list or the city list depending on the parent id passed in. Failures are
 * ignored.
 */
final class AreaLoadCallback implements ApiListener {
    final AreasFragment fragment;
    /**
     * Id the request was made with, kept so onSuccess knows which adapter the reply belongs to.
     */
    final String parentId;

    AreaLoadCallback(AreasFragment fragment, String parentId) {
        this.fragment = fragment;
        this.parentId = parentId;
    }

    @Override
    public final void onSuccess(Object result) {
        // AreaModeHandler hands over an AreaMode; the adapters read its items as a JSONArray.
        JSONArray jsonArray;
        try {
            // Gson text is reparsed by org.json. A reply that fails to parse is logged and
            // dropped.
            jsonArray = new JSONArray(new Gson().toJson(((AreaMode) result).result));
        } catch (JSONException e) {
            Logger.debug("AreasFragment", String.valueOf(e));
            return;
        }
        if (jsonArray.length() != 0) {
            // parentId "0" is the province list, anything else a city list
            if ("0".equals(parentId)) {
                fragment.provinceAdapter.setItems(jsonArray);
                try {
                    // If a row matched provinceId, setItems above has already selected it and set
                    // provinceData, so only its cities still need loading.
                    if (fragment.provinceId > 0) {
                        fragment.loadCities("" + fragment.provinceId);
                        Logger.error("jsonArray", "3 :" + jsonArray.toString());
                        return;
                    }

                    Logger.error("jsonArray", "2 :" + jsonArray.toString());
                    // With no stored province the first row becomes the default. For example, rows
                    // [{_id:11}, {_id:12}] load the cities of 11.
                    JSONObject jsonObject = fragment.provinceAdapter.getJsonItem(0);
                    fragment.provinceData = jsonObject;
                    if (fragment.provinceId <= 0) {
                        fragment.provinceAdapter.setSelectedPosition(0);
                    }
                    // _id is cast to Integer. A JSONException here is logged and no city request
                    // is sent.
                    int provinceId = ((Integer) fragment.provinceData.get("_id"));
                    fragment.loadCities(provinceId+"");
                } catch (JSONException e) {
                    Logger.debug("AreasFragment", String.valueOf(e));
                }
                return;
            }
            Logger.error("jsonArray", "1 :" + jsonArray.toString());
            fragment.cityAdapter.setItems(jsonArray);
        }
    }

    @Override
    public final void onFailure(Object reason) {
    }
}
