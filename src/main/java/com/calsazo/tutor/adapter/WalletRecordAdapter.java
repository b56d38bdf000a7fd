/*
 * Feeds an expandable list of wallet records: groups come from items, and each group's children
 * come from details, keyed by the group's position. Both setters swap the references and turn null
 * into an empty collection. Neither calls notifyDataSetChanged, so the caller refreshes after
 * filling or swapping. Each bind calls InitViewData on the model before reading its text fields,
 * so the shown strings are recomputed from the record every time.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.AudioWalletModel.AudioWalletDetailItem;
import com.calsazo.tutor.model.AudioWalletModel.AudioWalletItem;

/**
 * The wallet record: one group per record (its description split around the amount by
 * InitViewData) and, once loaded, its detail lines as children. The list and the map are the
 * caller's own objects, which it fills in place.
 */
public final class WalletRecordAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private ArrayList<AudioWalletItem> items = new ArrayList<AudioWalletItem>();
	/**
	 * Keyed by group position, not by any record field, so inserting or reordering items changes
	 * which details belong to which group.
	 */
	private HashMap<Integer, ArrayList<AudioWalletDetailItem>> details = new HashMap<Integer, ArrayList<AudioWalletDetailItem>>();

	public WalletRecordAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public final void setItems(ArrayList<AudioWalletItem> items) {
		this.items = items != null ? items : new ArrayList<AudioWalletItem>();
	}

	public final void setDetails(HashMap<Integer, ArrayList<AudioWalletDetailItem>> details) {
		this.details = details != null ? details : new HashMap<Integer, ArrayList<AudioWalletDetailItem>>();
	}

	@Override
	public final int getGroupCount() {
		return items.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// A group with no entry in the map reports zero children, which is how a record whose
		// details are not yet loaded shows as empty.
		ArrayList<AudioWalletDetailItem> list = details.get(Integer.valueOf(groupPosition));
		return list == null ? 0 : list.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// The list only asks for children that getChildrenCount counted, and that count is zero
		// when the key is missing, so the map entry exists here.
		return details.get(Integer.valueOf(groupPosition)).get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are positions, so they change whenever the data does; false tells the list not to
		// rely on them across changes.
		return false;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
		}
		AudioWalletItem item = items.get(groupPosition);
		// Fills the text_group fields from the record before they are read below.
		item.InitViewData();
		String text = item.text_group1 + item.text_group2_count + item.text_group3;
		// Falls back to the raw description when the three parts join to an empty string. For
		// example, parts "", "" and "" with description "Top-up" show "Top-up".
		if (text.length() == 0 && item.description != null) {
			text = item.description;
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.text_group4_expand_tip);
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// Goes through getChild, so the detail comes from the same map entry that getChildrenCount
		// counted.
		AudioWalletDetailItem detail = (AudioWalletDetailItem) getChild(groupPosition, childPosition);
		// Computes the text_child fields. The first line joins the buy text, count and trailing
		// text; the second line shows the time.
		detail.InitViewData();
		((TextView) convertView.findViewById(android.R.id.text1)).setText(detail.text_child2_buy + detail.text_child3_count + detail.text_child4);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(detail.text_child1_time);
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
