/*
 * Handles a tap on a province. It stores and highlights the province, clears any city choice, then
 * loads that province's cities. Unlike the city list, a tap on the row that is already selected
 * still runs all of this.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class ProvinceClickListener implements AdapterView.OnItemClickListener {
    final AreasFragment fragment;

    ProvinceClickListener(AreasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject jsonObject = fragment.provinceAdapter.getJsonItem(position);
        fragment.provinceData = jsonObject;
        fragment.provinceAdapter.setSelectedPosition(position);
        if (fragment.cityAdapter != null) {
            AreasFragment.resetCityId(fragment);
            fragment.cityData = null;
            fragment.cityAdapter.setSelectedPosition(-1);
        }
        try {
            // _id is read as text here. A missing _id is logged and no city request is sent.
            fragment.loadCities(jsonObject.getString("_id"));
        } catch (JSONException e) {
            Logger.debug("AreasFragment", String.valueOf(e));
        }
    }
}
