/*
 * Adapter for the city column, whose rows are held as JSONObjects. setItems replaces the rows and,
 * while copying them, marks the row whose _id equals fragment.cityId as selected and stores it in
 * fragment.cityData, so a city chosen earlier shows up highlighted again. getView draws the
 * selected row white with yellow text and a visible check icon, and draws the others grey with
 * dark text. setSelectedPosition redraws the list.
 */
package com.calsazo.tutor.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityAdapter extends BaseAdapter {
    /**
     * -1 means no row is selected, since no row position can equal it.
     */
    private int selectedPosition = -1;
    /**
     * Rows in display order. getView and getJsonItem index straight into this list, so a position
     * outside its range throws.
     */
    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    final AreasFragment fragment;

    CityAdapter(AreasFragment areasFragment) {
        super();
        fragment = areasFragment;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setItems(JSONArray jsonArray) {
        // Cleared first so a new reply replaces the rows rather than adding to them.
        items.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // An element that is not an object or lacks a numeric _id is logged and skipped.
                // selectedPosition is written only on a match.
                if (jsonObject.getInt("_id") == fragment.cityId) {
                    selectedPosition = i;
                    fragment.cityData = jsonObject;
                }
                items.add(jsonObject);
            } catch (JSONException e) {
                Logger.debug("AreasFragment", String.valueOf(e));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    public final JSONObject getJsonItem(int position) {
        return items.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getJsonItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder areaViewHolder;
        // A new row inflates area_list_item and caches its container, name and check icon in the
        // tag. Recycled rows reuse that holder.
        if (convertView == null) {
            areaViewHolder = new AreaViewHolder(fragment);
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.area_list_item, null);
            areaViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            areaViewHolder.nameView = (TextView) convertView.findViewById(R.id.area_name);
            areaViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
            convertView.setTag(areaViewHolder);
        } else {
            areaViewHolder = (AreaViewHolder) convertView.getTag();
        }
        // Every colour is set in both branches because a recycled row keeps the previous
        // position's state.
        if (selectedPosition == position) {
            areaViewHolder.container.setBackgroundColor(Color.WHITE);
            areaViewHolder.nameView.setTextColor(Color.rgb(245, 216, 83));
            areaViewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            areaViewHolder.container.setBackgroundColor(Color.rgb(247, 247, 247));
            areaViewHolder.nameView.setTextColor(Color.rgb(51, 51, 51));
            areaViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        JSONObject jsonObject = getJsonItem(position);
        try {
            // A row without a name is logged and keeps whatever text the recycled view held.
            areaViewHolder.nameView.setText(jsonObject.getString("name"));
        } catch (JSONException e) {
            Logger.debug("AreasFragment", String.valueOf(e));
        }
        return convertView;
    }
}
