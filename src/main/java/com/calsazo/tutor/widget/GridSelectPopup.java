/*
 * Passes the content view, activity, grade items, selected name and click listener unchanged to
 * GradePopupWindow, and overrides only createList, which returns a white NestGridView of three
 * columns as the list view.
 */
package com.calsazo.tutor.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calsazo.tutor.model.GradeItem;

import java.util.ArrayList;

/**
 * The grade choice laid out as a grid of three columns.
 */
public class GridSelectPopup extends GradePopupWindow {

	public GridSelectPopup(View contentView, Activity activity, ArrayList<GradeItem> items, String selectedName,
			AdapterView.OnItemClickListener listener) {
		super(contentView, activity, items, selectedName, listener);
	}

	@Override
	protected AbsListView createList() {
		GridView grid = new NestGridView(activity);
		// Three columns: with seven grades the grid has three rows, and the last row holds one
		// item.
		grid.setNumColumns(3);
		grid.setBackgroundColor(Color.WHITE);
		return grid;
	}
}
