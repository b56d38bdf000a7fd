/*
 * Fills a popup with one text row per GradeItem: the constructor looks for a list view inside the
 * given content view, adds one from createList if none exists, then attaches the row adapter and
 * the caller's click listener. Rows are coloured blue when their name equals selectedName and grey
 * otherwise. The popup spans the full width and wraps its height.
 */
package com.calsazo.tutor.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsazo.tutor.model.GradeItem;

import java.util.ArrayList;

/**
 * Drop-down choice of grades (or sort orders) shown in the given content view: one row per item,
 * the row whose name equals the current choice marked. Clicks go to the caller's listener, which
 * dismisses the popup.
 */
public class GradePopupWindow extends PopupWindow {

	private static final int COLOR_SELECTED = Color.parseColor("#0091ff");
	private static final int COLOR_NORMAL = Color.parseColor("#333333");

	protected final Activity activity;
	protected final ArrayList<GradeItem> items;
	protected final String selectedName;

	public GradePopupWindow(View contentView, Activity activity, ArrayList<GradeItem> items, String selectedName,
			AdapterView.OnItemClickListener listener) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		this.items = items;
		this.selectedName = selectedName;
		AbsListView list = findList(contentView);
		// When the content view holds no list and is not a ViewGroup either, list stays null and
		// the popup shows that view with no rows or clicks.
		if (list == null && contentView instanceof ViewGroup) {
			list = createList();
			((ViewGroup) contentView).addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (list != null) {
			list.setAdapter(new ItemAdapter());
			list.setOnItemClickListener(listener);
		}
	}

	/** The view the rows go into when the content view holds none. */
	protected AbsListView createList() {
		ListView list = new ListView(activity);
		list.setBackgroundColor(Color.WHITE);
		return list;
	}

	/**
	 * Depth-first search that returns the content view itself if it is a list, else the first list
	 * found in child order.
	 */
	private static AbsListView findList(View view) {
		if (view instanceof AbsListView) {
			return (AbsListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				AbsListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private final class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null items list counts as empty, so the popup draws no rows.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled TextView is reused; padding, size, text and colour are set each time
			// because the reused row may come from another position.
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
			row.setPadding(padding, padding, padding, padding);
			row.setGravity(Gravity.CENTER);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			String name = items.get(position).name;
			row.setText(name);
			// Names are compared with equals, so every row sharing the selected name is marked and
			// a null selectedName marks none.
			row.setTextColor(name != null && name.equals(selectedName) ? COLOR_SELECTED : COLOR_NORMAL);
			return row;
		}
	}
}
