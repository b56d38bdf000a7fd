package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.XxbMemberHistoryModel.ChargeHistoryItem;
import com.calsazo.tutor.util.TimeUtils;

/**
 * The membership purchase history: per purchase the phone number it was bought for and the
 * period it covers.
 */
public final class MemberHistoryAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ArrayList<ChargeHistoryItem> data = new ArrayList<ChargeHistoryItem>();

	public MemberHistoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list shown, which callers may append to before notifyDataSetChanged.
	 */
	public final ArrayList<ChargeHistoryItem> getData() {
		return data;
	}

	/**
	 * Shows the given list; null shows an empty one.
	 */
	public final void setData(ArrayList<ChargeHistoryItem> items) {
		data = items != null ? items : new ArrayList<ChargeHistoryItem>();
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ChargeHistoryItem item = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.phoneNum);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				TimeUtils.formatDate(item.startDate) + " - " + TimeUtils.formatDate(item.endDate));
		return convertView;
	}
}
