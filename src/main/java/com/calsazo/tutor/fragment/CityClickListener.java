/*
 * Handles a tap on a city row. A tap on any row other than the selected one stores that city,
 * highlights it and finishes the activity with result code 100. The result extras carry the
 * province and city names and ids.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.util.Logger;

import org.json.JSONException;

final class CityClickListener implements AdapterView.OnItemClickListener {
    final AreasFragment fragment;

    CityClickListener(AreasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.cityAdapter.getSelectedPosition() != position) {
            view.setSelected(true);
            fragment.cityData = fragment.cityAdapter.getJsonItem(position);
            fragment.cityAdapter.setSelectedPosition(position);
            Bundle bundle = new Bundle();
            try {
                // provinceData must already be set by the province side. A missing name or _id is
                // logged, and the activity then stays open with no result set.
                bundle.putString("edu_province", fragment.provinceData.getString("name"));
                bundle.putString("province_id", fragment.provinceData.getString("_id"));
                bundle.putString("edu_city", fragment.cityData.getString("name"));
                bundle.putString("city_id", fragment.cityData.getString("_id"));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                fragment.getActivity().setResult(100, intent);
                fragment.getActivity().finish();
            } catch (final JSONException e) {
                Logger.debug("AreasFragment", String.valueOf(e));
            }
        }
    }
}
