package com.calsazo.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.SubjectItem;

import java.util.ArrayList;

/**
 * Subject grid with at most one highlighted cell, drawn like the grade grid of GradeAdapter. A
 * selectedPosition of -1 highlights nothing.
 */
public final class GradeSubjectAdapter extends BaseAdapter {

    public ArrayList<SubjectItem> subjects;
    private int selectedPosition = -1;
    private LayoutInflater inflater = null;
    private Context context;

    public GradeSubjectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        subjects = new ArrayList<SubjectItem>();
        this.context = context;
    }

    /**
     * Does not refresh the grid, so call notifyDataSetChanged afterwards to repaint the highlight.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Replaces the subjects. A null list empties the grid.
     */
    public final void setSubjects(ArrayList<SubjectItem> subjects) {
        this.subjects = new ArrayList<SubjectItem>();
        if (subjects != null) {
            this.subjects.addAll(subjects);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current subjects. A null list is ignored and triggers no refresh.
     */
    public final void addSubjects(ArrayList<SubjectItem> subjects) {
        if (subjects != null) {
            this.subjects.addAll(subjects);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return subjects.size();
    }

    @Override
    public final Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teacher_detail_category_item, null);
            holder = new Holder();
            holder.nameText = (TextView) convertView.findViewById(R.id.teacher_detail_category_item_text);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_detail_category_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.nameText.setText(subjects.get(position).name);
        // Both branches set colour and background, so a recycled cell never keeps an earlier
        // highlight.
        if (selectedPosition == position) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.grade_text_selected));
            holder.itemLayout.setBackgroundResource(R.drawable.tab_bg_selected);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.grade_text_normal));
            holder.itemLayout.setBackgroundResource(R.color.grade_text_selected);
        }
        return convertView;
    }

    private static final class Holder {
        TextView nameText;
        RelativeLayout itemLayout;
    }
}
