/*
 * Shows a list of strings as text rows of a fixed 60 dp height, reusing recycled rows through
 * StringViewHolder. The context must be an Activity, since the height conversion casts it.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.calsazo.tutor.R;
import com.calsazo.tutor.util.LoginUtil;

public final class StringListAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<String> items;
    private LayoutInflater inflater = null;

    public StringListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the row gets no list layout params from its layout file.
            // The params set below give it full width and 60 dp converted to pixels by
            // LoginUtil.dip2px.
            convertView = inflater.inflate(R.layout.contents_section_grade_x_list_item, null);
            holder = new StringViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.contents_section_grade_x_item_textView);

            convertView.setTag(holder);
            // Set only on new rows; recycled rows keep these params.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LoginUtil.dip2px((Activity) context, 60)));

        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        String text = items.get(position);
        holder.textView.setText(text);
        
        return convertView;
    }

}
