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

/**
 * City list for the chosen province. A selectedPosition of -1 means no city is highlighted.
 */
public final class CityAdapter extends BaseAdapter {
    private int selectedPosition = -1;
    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    final AreasFragment fragment;

    CityAdapter(AreasFragment areasFragment) {
        super();
        fragment = areasFragment;
    }

    public final void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Replacing the items does not reset selectedPosition. It moves only when an entry's "_id"
     * equals fragment.cityId.
     */
    public final void setItems(JSONArray jsonArray) {
        items.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A match also becomes fragment.cityData, so a preset city counts as chosen
                // without a tap.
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

    public final JSONObject getJsonItem(int i) {
        return items.get(i);
    }

    @Override
    public final Object getItem(int i) {
        return getJsonItem(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        AreaViewHolder areaViewHolder;
        // Rows are recycled, and the holder kept in the tag avoids repeated view lookups.
        if (view == null) {
            areaViewHolder = new AreaViewHolder(fragment);
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.area_list_item, null);
            areaViewHolder.container = (RelativeLayout) view.findViewById(R.id.container);
            areaViewHolder.nameView = (TextView) view.findViewById(R.id.area_name);
            areaViewHolder.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
            view.setTag(areaViewHolder);
        } else {
            areaViewHolder = (AreaViewHolder) view.getTag();
        }
        // Every colour is set in both branches because a recycled row keeps the previous
        // position's state. -1 is opaque white.
        if (selectedPosition == i) {
            areaViewHolder.container.setBackgroundColor(-1);
            areaViewHolder.nameView.setTextColor(Color.rgb(245, 216, 83));
            areaViewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            areaViewHolder.container.setBackgroundColor(Color.rgb(247, 247, 247));
            areaViewHolder.nameView.setTextColor(Color.rgb(51, 51, 51));
            areaViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        JSONObject jsonObject = getJsonItem(i);
        try {
            areaViewHolder.nameView.setText(jsonObject.getString("name"));
        } catch (JSONException e) {
            Logger.debug("AreasFragment", String.valueOf(e));
        }
        return view;
    }
}
