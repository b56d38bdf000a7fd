/*
 * Shows the "name" field of each JSON object as a tab row with a colour indicator. setData loads
 * the array's objects and setSelectedPosition marks one tab; both refresh the list. getView gives
 * the marked tab the selected background, text colour and indicator colour, and every other tab
 * the plain ones.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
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

public final class JsonTabAdapter extends BaseAdapter {
    private ArrayList<JSONObject> items;
    /**
     * -1 matches no tab, so nothing is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;// 选中的位置

    private LayoutInflater inflater = null;
    private Context context = null;

    /**
     * Leaves the inflater null; getView needs it, so rows can only be built after the Context
     * constructor.
     */
    JsonTabAdapter() {
        this.items = new ArrayList<JSONObject>();
    }

    public JsonTabAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<JSONObject>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public void setData(JSONArray array) {

        // Clears first so each call replaces the previous tabs.
        this.items.clear();

        for (int i = 0; i < array.length(); i++) {

            JSONObject jsonItem;
            try {
                // An entry that is not a JSON object throws and is skipped, so later tabs move up
                // one position.
                jsonItem = array.getJSONObject(i);
                this.items.add(jsonItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int index) {
        return getJsonItem(index);
    }

    @Override
    public int getCount() {
        // Logs the size on every call.
        Logger.debug("get count","size:"+items.size());
        return items.size();
    }

    public JSONObject getJsonItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TabViewHolder holder;
        if (convertView == null) {
            holder = new TabViewHolder();
            convertView = inflater.inflate(R.layout.contents_section_tab_item, null);

            holder.indicatorView = (TextView) convertView.findViewById(R.id.contents_seciton_tab_indicatorView);
            holder.nameView = (TextView) convertView.findViewById(R.id.contents_seciton_tab_item_nameView);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.contents_seciton_tab_item_layout);

            convertView.setTag(holder);
        } else {
            holder = (TabViewHolder) convertView.getTag();
        }

        // The indicator takes the text colour when selected and the row background colour
        // otherwise, so it stands out only on the selected tab. Both branches set all three
        // colours, which resets recycled rows.
        if (this.selectedPosition == position) {
            holder.itemLayout.setBackgroundColor(Color.WHITE);
            holder.nameView.setTextColor(Color.rgb(245, 216, 83));
            holder.indicatorView.setBackgroundColor(Color.rgb(245, 216, 83));
        } else {
            holder.itemLayout.setBackgroundColor(Color.rgb(224, 224, 224));
            holder.nameView.setTextColor(Color.rgb(51, 51, 51));
            holder.indicatorView.setBackgroundColor(Color.rgb(224, 224, 224));
        }

        try {
            JSONObject item = this.getJsonItem(position);
            // An object without "name" throws, is caught below, and leaves the text unchanged.
            String name = item.getString("name");
            holder.nameView.setText(name);
        } catch (JSONException e) {
        }

        return convertView;
    }

}
