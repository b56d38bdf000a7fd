/*
 * Shows a fixed page of evaluations as two-line rows. The first line joins the login name with the
 * star count and 星. The second line puts the text and the time on separate lines.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.EvaluateListItem;

/**
 * A page of evaluations (EvaluateList.result): per evaluation the user, the stars, the text and
 * its time, as the server sent them.
 */
public final class EvaluateListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<EvaluateListItem> items;

	public EvaluateListAdapter(Context context, ArrayList<EvaluateListItem> items) {
		this.inflater = LayoutInflater.from(context);
		// A null page becomes an empty list, so getCount returns 0. A given list is kept as it is,
		// so changes to it appear after notifyDataSetChanged.
		this.items = items != null ? items : new ArrayList<EvaluateListItem>();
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
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// The star value is printed as sent. For example, 4 shows as "4星".
		EvaluateListItem item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.user_loginname + "  " + item.star + "星");
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.content + "\n" + item.create_time);
		return convertView;
	}
}
