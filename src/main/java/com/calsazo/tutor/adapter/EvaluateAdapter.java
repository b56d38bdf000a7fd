package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.ExerciseEvaluateItemModel;
import com.calsazo.tutor.util.TimeUtils;

/**
 * The evaluations of one exercise book (id quid): per evaluation the user, the rating, the text
 * and when it was written. Ratings: 1 good, 2 average, 3 poor.
 */
public final class EvaluateAdapter extends BaseAdapter {
	private static final String[] RATINGS = { "", "好评", "中评", "差评" };

	private final LayoutInflater inflater;
	final String quid;
	private ArrayList<ExerciseEvaluateItemModel> data = new ArrayList<ExerciseEvaluateItemModel>();

	public EvaluateAdapter(Context context, String quid) {
		this.inflater = LayoutInflater.from(context);
		this.quid = quid;
	}

	/**
	 * The list shown; callers clear it or append pages to it and then call notifyDataSetChanged.
	 */
	public final ArrayList<ExerciseEvaluateItemModel> getData() {
		return data;
	}

	public final void setData(ArrayList<ExerciseEvaluateItemModel> items) {
		data = items != null ? items : new ArrayList<ExerciseEvaluateItemModel>();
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
		ExerciseEvaluateItemModel item = data.get(position);
		String rating = item.type > 0 && item.type < RATINGS.length ? RATINGS[item.type] : "";
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name + "  " + rating);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				item.comment + "\n" + TimeUtils.formatDate(item.createTime));
		return convertView;
	}
}
