/*
 * Backs the area picker list with three item lists, one per level, and shows the one picked by the
 * level given at construction. Each row shows an item's name and a check image that is visible
 * only at selectedIndex. Each setter keeps the caller's list object itself as the new backing list
 * and then sets the selection, which redraws the list. AreaDataCallback passes the owner
 * fragment's own lists, so clearing those lists later also empties what is shown.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.AreaMode;
import com.calsazo.tutor.model.AreaMode.AreaItem;

import java.util.ArrayList;

final class AreaListAdapter extends BaseAdapter {

    private ArrayList<AreaItem> provinces;
    private ArrayList<AreaItem> cities;
    private ArrayList<AreaItem> districts;
    /**
     * Set only in the constructor; it picks which list getCount and getView read.
     */
    private int level = 0;
    private Context context;
    /**
     * -1 matches no row, so nothing is checked until a setter or setSelectedIndex supplies an
     * index.
     */
    private int selectedIndex = -1;
    private LayoutInflater inflater = null;
    final NewAreasFragment owner;

    public AreaListAdapter(NewAreasFragment newAreasFragment, Context context, int level) {
        this.owner = newAreasFragment;
        this.context = context;
        this.level = level;
        provinces = new ArrayList<AreaMode.AreaItem>();
        cities = new ArrayList<AreaMode.AreaItem>();
        districts = new ArrayList<AreaMode.AreaItem>();
        inflater = LayoutInflater.from(this.context);
    }

    public void setProvinces(ArrayList<AreaItem> areas, int nSelectedIndex) {
        // clear runs on the held list before the assignment, so the caller must pass a different
        // list object; passing the one already held would leave it empty.
        this.provinces.clear();
        this.provinces = areas;
        this.setSelectedIndex(nSelectedIndex);
    }

    public void setCities(ArrayList<AreaItem> areas, int nSelectedIndex) {
        this.cities.clear();
        this.cities = areas;
        this.setSelectedIndex(nSelectedIndex);
    }

    public void setDistricts(ArrayList<AreaItem> areas, int nSelectedIndex) {
        this.districts.clear();
        this.districts = areas;
        this.setSelectedIndex(nSelectedIndex);
    }

    /**
     * notifyDataSetChanged here means every list setter, and a bare selection change, redraws the
     * rows.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;

        // A level other than 0, 1 or 2 gives zero rows.
        switch (level) {
            case 0:
                count = provinces.size();
                break;
            case 1:
                count = cities.size();
                break;
            case 2:
                count = districts.size();
                break;
            default:
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        // getItem reads the owner's level rather than this adapter's own level field, so both must
        // agree for it to return an item from the shown list; any other level returns null.
        if(this.owner.level == 0) {
            item = provinces.get(position);
        } else if(this.owner.level == 1) {
            item = cities.get(position);
        } else if(this.owner.level == 2) {
            item = districts.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaListViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder kept in its tag
        // saves the findViewById lookups on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_area, null);
            holder = new AreaListViewHolder(this.owner, (byte) 0);
            holder.nameView = (TextView) convertView.findViewById(R.id.city_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.right_image);
            convertView.setTag(holder);
        } else {
            holder = ((AreaListViewHolder) convertView.getTag());
        }
        if(level == 0) {
            holder.nameView.setText(provinces.get(position).name);
            // Example: with selectedIndex 2 only the third row shows the check image; the GONE
            // branch matters because a recycled row may still show it.
            if(position == selectedIndex) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        } else if(level == 1) {
            holder.nameView.setText(cities.get(position).name);
            if(position == selectedIndex) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        } else if(level == 2) {
            holder.nameView.setText(districts.get(position).name);
            if(position == selectedIndex) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
