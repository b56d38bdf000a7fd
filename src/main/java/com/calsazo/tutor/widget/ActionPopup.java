package com.calsazo.tutor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drop-down menu under an anchor view: one row per title, with the icon of the same index on its
 * left when there is one and a count badge on its right when set. Clicks go to the caller's
 * listener, which dismisses the menu itself.
 */
public class ActionPopup extends PopupWindow {

	/** Row alignment against the anchor: right edges, centres or left edges. */
	private static final int ALIGN_RIGHT = 0;
	private static final int ALIGN_CENTER = 1;

	private final ArrayList<String> titles;
	private final ArrayList<Integer> icons;
	private final int[] counts;
	private final MenuAdapter adapter;

	private ActionPopup(Context context, AdapterView.OnItemClickListener listener, ArrayList<String> titles,
			ArrayList<Integer> icons, int backgroundRes, boolean outsideTouchable) {
		super(context);
		this.titles = titles;
		this.icons = icons;
		this.counts = new int[titles.size()];
		ListView listView = new ListView(context);
		if (backgroundRes != 0) {
			listView.setBackgroundResource(backgroundRes);
		}
		listView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new MenuAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		setContentView(listView);
		setWidth(dp(context, 160));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(outsideTouchable);
		// A background is what lets a PopupWindow close on outside touches and on back.
		setBackgroundDrawable(outsideTouchable ? new ColorDrawable(Color.TRANSPARENT) : null);
	}

	/**
	 * Builds the menu and shows it below the anchor.
	 * @param align 0 lines up the right edges of menu and anchor, 1 centres the menu under the
	 *              anchor, 2 lines up the left edges
	 * @param backgroundRes drawable behind the rows, 0 for none
	 * @param outsideTouchable whether a touch outside the menu closes it
	 */
	public static ActionPopup show(Context context, AdapterView.OnItemClickListener listener, ArrayList<String> titles,
			ArrayList<Integer> icons, int align, View anchor, int backgroundRes, boolean outsideTouchable) {
		ActionPopup popup = new ActionPopup(context, listener, titles, icons, backgroundRes, outsideTouchable);
		int xOffset;
		if (align == ALIGN_RIGHT) {
			xOffset = anchor.getWidth() - popup.getWidth();
		} else if (align == ALIGN_CENTER) {
			xOffset = (anchor.getWidth() - popup.getWidth()) / 2;
		} else {
			xOffset = 0;
		}
		popup.showAsDropDown(anchor, xOffset, 0);
		return popup;
	}

	/** Sets the badge count of one row; 0 hides it. Shown after refreshList. */
	public void updateItemCount(int position, int count) {
		if (position >= 0 && position < counts.length) {
			counts[position] = count;
		}
	}

	public void refreshList() {
		adapter.notifyDataSetChanged();
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	private final class MenuAdapter extends BaseAdapter {
		private final Context context;

		MenuAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int padding = dp(context, 12);
			row.setPadding(padding, padding, padding, padding);

			TextView titleView = new TextView(context);
			titleView.setText(titles.get(position));
			titleView.setTextColor(Color.WHITE);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			if (icons != null && position < icons.size() && icons.get(position) != null) {
				titleView.setCompoundDrawablesWithIntrinsicBounds(icons.get(position), 0, 0, 0);
				titleView.setCompoundDrawablePadding(dp(context, 8));
			}
			row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

			if (counts[position] > 0) {
				TextView badge = new TextView(context);
				badge.setText(String.valueOf(counts[position]));
				badge.setTextColor(Color.WHITE);
				badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				badge.setBackgroundColor(Color.RED);
				badge.setPadding(dp(context, 5), 0, dp(context, 5), 0);
				row.addView(badge);
			}
			return row;
		}
	}
}
