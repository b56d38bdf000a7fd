package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.BdExerciseBookModel.ExerciseBookItem;

/**
 * The exercise books of the store list: per book its name, the teacher, and "已购买", "免费" or
 * its price in yuan (price is in fen).
 */
public final class ExerciseBookStoreAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<ExerciseBookItem> data;

	public ExerciseBookStoreAdapter(Context context, ArrayList<ExerciseBookItem> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data != null ? data : new ArrayList<ExerciseBookItem>();
	}

	/**
	 * The list shown; callers clear it or append pages to it and then call notifyDataSetChanged.
	 */
	public final ArrayList<ExerciseBookItem> getData() {
		return data;
	}

	/**
	 * Marks the book with this id as bought.
	 */
	public final void updatePurchased(String id) {
		if (id == null) {
			return;
		}
		for (ExerciseBookItem item : data) {
			if (id.equals(item.id)) {
				item.buyStatus = true;
			}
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ExerciseBookItem item = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
		String state;
		if (item.buyStatus) {
			state = "已购买";
		} else if (item.isFree == 1) {
			state = "免费";
		} else {
			state = (item.price / 100.0) + "元";
		}
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				(item.nickname == null ? "" : item.nickname + "  ") + state + "  " + item.countSales + "人购买");
		return convertView;
	}
}
