/*
 * Lists audio explanations in the platform's two-line row: the name on top, the teacher and
 * purchase state below. setData copies the given items into the adapter's own list.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.AudioExerciseModel.AudioExercise;

/**
 * The audio explanations owned for a question: per explanation its name, the teacher and whether
 * it is paid for (or its price in yuan).
 */
public final class AudioExerciseAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<AudioExercise> data = new ArrayList<AudioExercise>();

	public AudioExerciseAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the items, so later changes to the caller's list do not show; null gives an empty
	 * list.
	 */
	public final void setData(ArrayList<AudioExercise> items) {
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		AudioExercise item = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
		// The teacher's name falls back to the nickname; if both are null, the second line holds
		// only the state.
		String teacher = item.teacherName != null ? item.teacherName : item.teacherNickname;
		// price / 100.0 gives yuan: 1250 shows as 12.5元 and 100 as 1.0元, since the double is
		// printed as is.
		String state = item.is_pay ? "已购买" : (item.price / 100.0) + "元";
		((TextView) convertView.findViewById(android.R.id.text2)).setText((teacher == null ? "" : teacher + "  ") + state);
		return convertView;
	}
}
