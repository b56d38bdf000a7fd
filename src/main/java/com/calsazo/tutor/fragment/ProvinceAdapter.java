/*
 * Adapter for the province column, whose rows are held as JSONObjects. setItems replaces the rows
 * and selects the one whose _id equals fragment.provinceId, storing it as fragment.provinceData.
 * AreaLoadCallback relies on this when it reloads a remembered province. The selected row is drawn
 * white with yellow text and a yellow header strip, and the rest are drawn light grey.
 * setSelectedPosition redraws the list.
 */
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

public final class ProvinceAdapter extends BaseAdapter {
    /**
     * -1 means nothing is selected, since no row position can equal it.
     */
    private int selectedPosition = -1;
    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    final AreasFragment fragment;

    ProvinceAdapter(AreasFragment areasFragment) {
        super();
        fragment = areasFragment;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void setItems(JSONArray jsonArray) {
        // Cleared first so each reply replaces the list. An element that is not an object or has
        // no numeric _id is logged and skipped, and selectedPosition changes only on a match.
        items.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getInt("_id")==fragment.provinceId){
                    selectedPosition = i;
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
        // Logs the size on every call, and the list view asks for the count often.
        Logger.info("get count", "size:" + items.size());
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder areaViewHolder;
        if (convertView == null) {
            areaViewHolder = new AreaViewHolder(fragment);
            // A new row inflates province_list_item and caches its header strip, name and
            // container in the tag. Recycled rows reuse that holder, and no check icon is looked
            // up here.
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.province_list_item, null);
            areaViewHolder.subtitleView = (TextView) convertView.findViewById(R.id.area_header);
            areaViewHolder.nameView = (TextView) convertView.findViewById(R.id.area_name);
            areaViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            convertView.setTag(areaViewHolder);
        } else {
            areaViewHolder = (AreaViewHolder) convertView.getTag();
        }
        // Both branches set every colour since recycled rows keep what the last position set.
        if (selectedPosition == position) {
            areaViewHolder.container.setBackgroundColor(Color.WHITE);
            areaViewHolder.nameView.setTextColor(Color.rgb(245, 216, 83));
            areaViewHolder.subtitleView.setBackgroundColor(Color.rgb(245, 216, 83));
        } else {
            areaViewHolder.container.setBackgroundColor(Color.rgb(224, 224, 224));
            areaViewHolder.nameView.setTextColor(Color.rgb(51, 51, 51));
            areaViewHolder.subtitleView.setBackgroundColor(Color.rgb(224, 224, 224));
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
