package com.calsazo.tutor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.VideoDbModel;

/**
 * The stored videos of a list: per video its name, length and description. The first row
 * carries the list's header text when one is set. Nothing is being downloaded, so the download
 * progress stays hidden.
 */
public final class VideoCursorAdapter extends SimpleCursorAdapter {
	private final Context context;
	private int headerText;

	public VideoCursorAdapter(Context context, Cursor cursor, String[] from, int[] to) {
		super(context, R.layout.item_video, cursor, from, to, 0);
		this.context = context;
	}

	public final void setHeaderText(int resId) {
		this.headerText = resId;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		TextView header = (TextView) view.findViewById(R.id.video_item_header);
		if (cursor.getPosition() == 0 && headerText != 0) {
			header.setVisibility(View.VISIBLE);
			header.setText(this.context.getString(headerText));
		} else {
			header.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.video_item_title)).setText(getString(cursor, VideoDbModel.Columns.VIDEO_NAME));
		((TextView) view.findViewById(R.id.video_item_duration)).setText(getString(cursor, VideoDbModel.Columns.VIDEO_TIME));
		((TextView) view.findViewById(R.id.video_item_chapter)).setText(getString(cursor, VideoDbModel.Columns.VIDEO_DESCRIPTION));
		view.findViewById(R.id.video_item_downloading_bar).setVisibility(View.GONE);
		view.findViewById(R.id.video_item_downloading_text).setVisibility(View.GONE);
	}

	private static String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? "" : cursor.getString(index);
	}
}
