/*
 * Builds a bottom sheet in code: onCreate stacks an optional grey title, one black row per item
 * and a cancel row into a vertical layout, then pins the window to the bottom edge at full width.
 * Each row's click handler carries its index, and the handler dismisses the sheet before telling
 * the listener.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;

/**
 * Sheet at the bottom of the screen: a title, one row per item and a cancel row. Choosing a row
 * closes the sheet and tells the listener the row's index.
 */
public class ActionSheetDialog extends Dialog {
	private final String title;
	private final String[] items;
	private final ActionSelectListener listener;

	public ActionSheetDialog(Context context, String title, String[] items, ActionSelectListener listener) {
		super(context, R.style.News_dialogstyle);
		this.title = title;
		this.items = items;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		LinearLayout sheet = new LinearLayout(context);
		sheet.setOrientation(LinearLayout.VERTICAL);
		sheet.setBackgroundColor(Color.WHITE);
		// A null or empty title adds no row, so the first item then sits at the top.
		if (title != null && title.length() > 0) {
			TextView titleView = row(context, title, 14, Color.GRAY);
			sheet.addView(titleView);
		}
		for (int i = 0; i < items.length; i++) {
			TextView itemView = row(context, items[i], 17, Color.BLACK);
			// Index i matches the item's position in items, so the listener gets 0 for the first
			// row.
			itemView.setOnClickListener(new ItemClick(i));
			sheet.addView(itemView);
		}
		TextView cancelView = row(context, "取消", 17, Color.BLACK);
		// -1 marks cancel: ItemClick closes the sheet but skips the listener for negative indexes.
		cancelView.setOnClickListener(new ItemClick(-1));
		sheet.addView(cancelView);
		setContentView(sheet);

		// Gravity and width are applied to the dialog window after the content is set, so the
		// sheet sits on the bottom edge across the full width.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
	}

	private TextView row(Context context, String text, int textSizeSp, int color) {
		TextView view = new TextView(context);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		view.setTextColor(color);
		view.setText(text);
		return view;
	}

	private final class ItemClick implements View.OnClickListener {
		private final int index;

		ItemClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			dismiss();
			if (index >= 0 && listener != null) {
				listener.onActionSelected(index);
			}
		}
	}
}
