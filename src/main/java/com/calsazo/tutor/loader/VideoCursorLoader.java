package com.calsazo.tutor.loader;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.tutor.model.VideoDbModel;

/**
 * Loads the stored videos of one list type (the video table's type column), in the order they
 * were stored.
 */
public class VideoCursorLoader extends CursorLoader {
	public static final String[] PROJECTION = {
			VideoDbModel.Columns._ID, VideoDbModel.Columns.VIDEO_NAME, VideoDbModel.Columns.VIDEO_TIME,
			VideoDbModel.Columns.VIDEO_DESCRIPTION, VideoDbModel.Columns.VIDEO_ID, VideoDbModel.Columns.VIDEO_URL,
			VideoDbModel.Columns.VIDEO_PHOTO, VideoDbModel.Columns.VIDEO_COMMENT_NUM, VideoDbModel.Columns.VIDEO_TYPE
	};

	public VideoCursorLoader(Context context, int type) {
		super(context, VideoDbModel.Columns.URI, PROJECTION, VideoDbModel.Columns.VIDEO_TYPE + " = ?",
				new String[] { String.valueOf(type) }, VideoDbModel.Columns._ID + " ASC");
	}
}
