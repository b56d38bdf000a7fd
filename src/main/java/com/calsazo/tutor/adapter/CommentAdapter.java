/*
 * Backs the comment list with one list of its own: setData empties it and then appends the first
 * page, and appendData adds each further page and redraws. Each row uses the platform's two-line
 * item, with the login name and reply time on the first line and the comment text on the second.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.SpecialCommentItem;

/**
 * The comments on a special: per comment the user, when it was written and the text.
 */
public final class CommentAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * setData and appendData copy the given items into this list, so later changes to the caller's
	 * list do not reach the rows.
	 */
	private final ArrayList<SpecialCommentItem> data = new ArrayList<SpecialCommentItem>();

	public CommentAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the comments with the first page.
	 */
	public final void setData(ArrayList<SpecialCommentItem> items) {
		data.clear();
		// Because the list is cleared first, a null first page leaves it empty, and appendData
		// still redraws.
		appendData(items);
	}

	/**
	 * Adds a further page after the comments shown.
	 */
	public final void appendData(ArrayList<SpecialCommentItem> items) {
		if (items != null) {
			data.addAll(items);
		}
		// This runs even when items is null, so a null page still refreshes the list.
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
		// A missing reply time shows nothing after the name instead of printing null.
		SpecialCommentItem item = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.loginname + "  " + (item.replyTime == null ? "" : item.replyTime));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.content);
		return convertView;
	}
}
