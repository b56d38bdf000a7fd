/*
 * Shows the names of Item objects as text rows, with an optional single-selection highlight. The
 * constructor copies the given items into the adapter's own list. The selectable flag and
 * selectedIndex decide each row's colours when it is bound, so callers change them and then
 * refresh the list.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.Item;

import java.util.ArrayList;

/**
 * @ClassName ItemListAdapter
 */
public final class ItemListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;

    /**
     * Public and owned by the adapter. Because the constructor copies the caller's list, later
     * changes to that list are not seen here, while edits made through this field are.
     */
    public ArrayList<Item> items;

    public boolean selectable = false;// 是否选择切换列表中的item颜色
    /**
     * -1 matches no position, so no row is highlighted until one is chosen.
     */
    private int selectedIndex = -1;// 选择索引

    public ItemListAdapter(Context context, ArrayList<Item> items) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.items = new ArrayList<Item>();
        // The caller's list must not be null, or addAll throws.
        this.items.addAll(items);
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int index) {

        return this.items.get(index);
    }

    @Override
    public long getItemId(int index) {

        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.fast_option_section_list_item, null);
            holder = new ItemViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.fast_option_section_itemView);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        String name = items.get(position).name;
        holder.nameView.setText(name);
        // Every branch sets both text colour and background, so a recycled row never keeps the
        // look of the row it showed before.
        if (selectable) {

            // Example: with selectedIndex 2, row 2 gets white text on the selector background, and
            // every other row gets the option text colour on white.
            if (this.selectedIndex == position) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                holder.nameView.setBackgroundResource(R.drawable.cutard_selecter_bg);
            } else {

                holder.nameView.setTextColor(context.getResources().getColor(R.color.option_text));
                holder.nameView.setBackgroundResource(R.color.white);
            }
        } else {

            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            holder.nameView.setBackgroundResource(R.drawable.ctutorial_cursor_bkg);
        }

        return convertView;
    }

    /**
     * Does not refresh; call notifyDataSetChanged afterwards so the rows are rebound.
     */
    public void setSelectedIndex(int position) {

        this.selectedIndex = position;
    }

}
