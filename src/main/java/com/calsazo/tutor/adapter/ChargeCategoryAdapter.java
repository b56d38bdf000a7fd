/*
 * Feeds the membership-duration popup from its own copy of the category list, one platform
 * single-line row per category showing its name.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.ChargeCategoriesListModel.ChargeCategoryItem;

/**
 * The membership categories offered in the duration popup, one name a row, in the order given.
 */
public final class ChargeCategoryAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<ChargeCategoryItem> data = new ArrayList<ChargeCategoryItem>();

	public ChargeCategoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the rows; null leaves the popup empty.
	 */
	public final void setData(ArrayList<ChargeCategoryItem> items) {
		// The items are copied, so the caller's list can change afterwards without affecting the
		// rows.
		data.clear();
		if (items != null) {
			data.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public final Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions in the copied list.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its text is replaced.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).name);
		return convertView;
	}
}
