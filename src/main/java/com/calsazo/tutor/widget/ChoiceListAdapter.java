/*
 * Feeds a ListChoiceDialog's items array to its ListView, with one row per string, each row
 * inflated from the choice-item layout.
 */
package com.calsazo.tutor.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.R;

public final class ChoiceListAdapter extends BaseAdapter {

	final ListChoiceDialog dialog;

	public ChoiceListAdapter(final ListChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final int getCount() {
		return dialog.items.length;
	}

	@Override
	public final Object getItem(final int position) {
		return dialog.items[position];
	}

	@Override
	public final long getItemId(final int position) {
		// Every row reports id 0, so callers must identify the choice by position, as
		// ListChoiceDialog.onItemClick does.
		return 0;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused, so each scroll creates
		// new views.
		View v = dialog.getLayoutInflater().inflate(R.layout.layout_choice_dialog_item, null);
		TextView tv = (TextView) v.findViewById(R.id.item_name);
		tv.setText(dialog.items[position]);
		return v;
	}
}
