/*
 * Backs the user's question list with the result list of a MyQuestionListModel, which setModel
 * swaps in. getView inflates a row or reuses a recycled one, and keeps the title and time views in
 * a MyQuestionViewHolder tag.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.MyQuestionListModel;
import com.calsazo.tutor.model.MyQuestionListModel.MyQuestionModel;

import java.util.ArrayList;

/** 我的问答adapter */
public final class MyQuestionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Null until setModel is first called; getCount treats that as an empty list.
	 */
	private ArrayList<MyQuestionModel> models ;
	private LayoutInflater inflater = null;
	
	public MyQuestionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * model must be non-null. Its result replaces the current list rather than adding to
	 * it.
	 */
	public final void setModel(MyQuestionListModel model) {
		this.models = model.result;
		return;
	}

	@Override
	public final int getCount() {
		return models == null ? 0 : models.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MyQuestionViewHolder holder;
		// A new row and holder are created only when no recycled row is passed; a recycled row
		// brings its holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_question_list_item, null);
			holder = new MyQuestionViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.my_question_item_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.my_question_item_time);
			convertView.setTag(holder);
		} else {
			holder = (MyQuestionViewHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
