/*
 * Lists grade items by name with at most one highlighted selection. Items are only appended
 * through addGrades, which refreshes the list; setSelectedPosition just stores the index, and
 * getView compares each position with it to pick the selected or normal text color and background.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.GradeItem;

import java.util.ArrayList;

public final class GradeAdapter extends BaseAdapter {

    /**
     * Public and mutable; changes made directly to it are not followed by a refresh.
     */
    public ArrayList<GradeItem> grades;
    /**
     * -1 means no row is selected, because no position equals it.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater = null;
    private Context context;

    public GradeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        grades = new ArrayList<GradeItem>();
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the highlight moves only when the caller refreshes or
     * the rows are redrawn.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A null list is ignored; items are copied into the adapter's own list, so later additions to
     * or removals from the argument do not show.
     */
    public final void addGrades(ArrayList<GradeItem> grades) {
        if (grades != null) {
            this.grades.addAll(grades);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return grades.size();
    }

    @Override
    public final Object getItem(int position) {
        return grades.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        GradeViewHolder viewHolder;
        // A new row gets a new holder; a recycled row reuses the one in its tag, and both then
        // rebind text and colors for the current position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teacher_detail_category_item, null);
            viewHolder = new GradeViewHolder(this);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.teacher_detail_category_item_text);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_detail_category_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GradeViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(grades.get(position).name);
        if (selectedPosition == position) {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.grade_text_selected));
            viewHolder.itemLayout.setBackgroundResource(R.drawable.tab_bg_selected);
        } else {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.grade_text_normal));
            viewHolder.itemLayout.setBackgroundResource(R.color.grade_text_selected);
        }

        return convertView;
    }
}
