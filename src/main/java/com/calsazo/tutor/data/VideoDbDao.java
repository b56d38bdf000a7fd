/*
 * Keeps the video lists for offline display in the video table, with rows grouped by the type
 * column. deleteByType removes every row of one type, and insertVideos adds one row per model. To
 * replace a type's list, call deleteByType first and then insertVideos, because inserting never
 * removes older rows.
 */
package com.calsazo.tutor.data;

import android.content.ContentValues;
import android.content.Context;

import com.calsazo.tutor.model.VideoDbModel;

import java.util.ArrayList;

/**
 * The video table: the videos of each list type kept for showing without the network.
 */
public class VideoDbDao {
    public static void deleteByType(Context context, int type) {
        context.getContentResolver().delete(VideoDbModel.Columns.URI, VideoDbModel.Columns.VIDEO_TYPE + " = ?",
                new String[] {String.valueOf(type)});
    }

    public static void insertVideos(Context context, ArrayList<VideoDbModel> videos) {
        // Each video is a separate insert with no duplicate check. A null list throws a
        // NullPointerException as soon as the loop starts.
        for (VideoDbModel video : videos) {
            ContentValues values = new ContentValues();
            values.put(VideoDbModel.Columns.VIDEO_ID, video.videoId);
            values.put(VideoDbModel.Columns.VIDEO_URL, video.url);
            values.put(VideoDbModel.Columns.VIDEO_NAME, video.name);
            values.put(VideoDbModel.Columns.VIDEO_PHOTO, video.photo);
            values.put(VideoDbModel.Columns.VIDEO_TIME, video.time);
            values.put(VideoDbModel.Columns.VIDEO_COMMENT_NUM, video.commentNum);
            values.put(VideoDbModel.Columns.VIDEO_TYPE, video.type);
            values.put(VideoDbModel.Columns.VIDEO_DESCRIPTION, video.description);
            context.getContentResolver().insert(VideoDbModel.Columns.URI, values);
        }
    }
}
