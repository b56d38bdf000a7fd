package com.calsazo.tutor.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Province list. Nothing is highlighted (-1) until a tap or a match with fragment.provinceId.
 */
public final class ProvinceAdapter extends BaseAdapter {
    private int selectedPosition = -1;
    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    final AreasFragment fragment;

    ProvinceAdapter(AreasFragment areasFragment) {
        super();
        fragment = areasFragment;
    }

    public final void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    /**
     * The selection is kept across reloads unless an entry's "_id" equals fragment.provinceId.
     */
    public final void setItems(JSONArray jsonArray) {
        items.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getInt("_id")==fragment.provinceId){
                    selectedPosition = i;
                    // The matching province also becomes fragment.provinceData, so it counts as
                    // chosen without a tap.
                    fragment.provinceData = jsonObject;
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
        Logger.info("get count", "size:" + items.size());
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
        // Inflated with a null parent, so the layout parameters of the row's root are not applied.
        if (view == null) {
            areaViewHolder = new AreaViewHolder(fragment);
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.province_list_item, null);
            areaViewHolder.subtitleView = (TextView) view.findViewById(R.id.area_header);
            areaViewHolder.nameView = (TextView) view.findViewById(R.id.area_name);
            areaViewHolder.container = (RelativeLayout) view.findViewById(R.id.container);
            view.setTag(areaViewHolder);
        } else {
            areaViewHolder = (AreaViewHolder) view.getTag();
        }
        // Both branches set every colour since recycled rows keep what the last position set. -1
        // is opaque white.
        if (selectedPosition == i) {
            areaViewHolder.container.setBackgroundColor(-1);
            areaViewHolder.nameView.setTextColor(Color.rgb(245, 216, 83));
            // The header strip takes the highlight colour to mark the selected row.
            areaViewHolder.subtitleView.setBackgroundColor(Color.rgb(245, 216, 83));
        } else {
            areaViewHolder.container.setBackgroundColor(Color.rgb(224, 224, 224));
            areaViewHolder.nameView.setTextColor(Color.rgb(51, 51, 51));
            areaViewHolder.subtitleView.setBackgroundColor(Color.rgb(224, 224, 224));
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
