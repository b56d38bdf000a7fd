package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.BdExerciseBookItem;

/**
 * A teacher's exercise sets (BdExerciseBookItem): per set its name, question count and "已购买",
 * "免费" or its price in yuan (price is in fen). Type 2 (the student's own books) also shows the
 * student's evaluation once there is one.
 */
public final class ExerciseSetAdapter extends BaseAdapter {
	private static final String[] RATINGS = { "", "好评", "中评", "差评" };

	private final LayoutInflater inflater;
	private final int type;
	private ArrayList<BdExerciseBookItem> data = new ArrayList<BdExerciseBookItem>();

	public ExerciseSetAdapter(Context context, int type) {
		this.inflater = LayoutInflater.from(context);
		this.type = type;
	}

	/**
	 * The list shown; callers clear it or append to it and then call notifyDataSetChanged.
	 */
	public final ArrayList<BdExerciseBookItem> getData() {
		return data;
	}

	public final void setData(ArrayList<BdExerciseBookItem> items) {
		data = items != null ? items : new ArrayList<BdExerciseBookItem>();
		notifyDataSetChanged();
	}

	public final void addData(ArrayList<BdExerciseBookItem> items) {
		if (items != null) {
			data.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Records the student's new evaluation (rating type and text) on the set with this id.
	 */
	public final void updateEvaluation(String id, int ratingType, String comment) {
		if (id == null) {
			return;
		}
		for (BdExerciseBookItem item : data) {
			if (id.equals(item.id)) {
				if (item.studentComment == null) {
					item.studentComment = item.new StudentComment();
				}
				item.studentComment.exercisesId = id;
				item.studentComment.type = ratingType;
				item.studentComment.comment = comment;
				item.studentComment.hasComment = true;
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
		BdExerciseBookItem item = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
		String state;
		if (item.isBuy || item.isPay || item.buyStatus) {
			state = "已购买";
		} else if (item.isFree == 1) {
			state = "免费";
		} else {
			state = (item.price / 100.0) + "元";
		}
		StringBuilder line = new StringBuilder().append(item.countAudio).append("道题  ").append(state);
		if (type == 2 && item.studentComment != null && item.studentComment.hasComment) {
			int rating = item.studentComment.type;
			line.append("\n").append(rating > 0 && rating < RATINGS.length ? RATINGS[rating] + " " : "")
					.append(item.studentComment.comment == null ? "" : item.studentComment.comment);
		}
		((TextView) convertView.findViewById(android.R.id.text2)).setText(line.toString());
		return convertView;
	}
}
