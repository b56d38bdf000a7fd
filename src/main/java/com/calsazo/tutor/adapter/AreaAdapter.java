package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.AreaMode.AreaItem;

/**
 * Schools sorted by the first letter of their pinyin (sortLetters). The first school of each
 * letter shows the letter above it; getPositionForSection finds that first row for the side bar.
 */
public final class AreaAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ArrayList<AreaItem> items;

	public AreaAdapter(Context context, ArrayList<AreaItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items != null ? items : new ArrayList<AreaItem>();
	}

	/**
	 * Shows the given list, which the caller keeps indexing by position.
	 */
	public final void updateList(ArrayList<AreaItem> list) {
		this.items = list != null ? list : new ArrayList<AreaItem>();
		notifyDataSetChanged();
	}

	/**
	 * The first row whose letter is section, or -1 when no school starts with it.
	 */
	public final int getPositionForSection(char section) {
		for (int i = 0; i < items.size(); i++) {
			String letters = items.get(i).sortLetters;
			if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_area_letter, parent, false);
		}
		AreaItem item = items.get(position);
		TextView letterView = (TextView) convertView.findViewById(R.id.area_letter);
		String letters = item.sortLetters;
		boolean first = letters != null && letters.length() > 0 && getPositionForSection(Character.toUpperCase(letters.charAt(0))) == position;
		if (first) {
			letterView.setVisibility(View.VISIBLE);
			letterView.setText(letters.substring(0, 1).toUpperCase());
		} else {
			letterView.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.area_item_name)).setText(item.name);
		return convertView;
	}
}
