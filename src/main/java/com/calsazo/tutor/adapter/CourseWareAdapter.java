/*
 * Shows course-ware titles as single-line rows of the platform's simple_list_item_1, with one row
 * for each entry in titles.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The course-ware list. Its screens hand it no course ware yet, so it starts and stays empty
 * until one does.
 */
public final class CourseWareAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Nothing in this class adds to titles, so getCount returns 0 and the list has no rows.
	 */
	private final ArrayList<String> titles = new ArrayList<String>();

	public CourseWareAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return titles.size();
	}

	@Override
	public final Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The parent is passed only for layout parameters, not to attach the view. A recycled
			// row keeps its view and only gets new text.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(titles.get(position));
		return convertView;
	}
}
