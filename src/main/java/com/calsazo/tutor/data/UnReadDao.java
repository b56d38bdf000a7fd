package com.calsazo.tutor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calsazo.tutor.model.UnReadModel;

/**
 * The unread table: a row per photo whose answers were opened (its presence marks them read), with
 * the index of the answer shown last.
 */
public class UnReadDao {
    private static final String WHERE_IMAGE = UnReadModel.Columns.IMAGE_ID + " = ?";

    public static int getCacheIndex(Context context, String imageId) {
        int index = 0;
        Cursor cursor = context.getContentResolver().query(UnReadModel.Columns.URI,
                new String[] {UnReadModel.Columns.CACHE_INDEX}, WHERE_IMAGE, new String[] {String.valueOf(imageId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                index = cursor.getInt(0);
            }
            cursor.close();
        }
        return index;
    }

    /**
     * Adds the photo's row unless it has one.
     */
    public static void insertUnread(Context context, String imageId) {
        Cursor cursor = context.getContentResolver().query(UnReadModel.Columns.URI,
                new String[] {UnReadModel.Columns._ID}, WHERE_IMAGE, new String[] {String.valueOf(imageId)}, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        if (count == 0) {
            ContentValues values = new ContentValues();
            values.put(UnReadModel.Columns.IMAGE_ID, imageId);
            values.put(UnReadModel.Columns.CACHE_INDEX, 0);
            context.getContentResolver().insert(UnReadModel.Columns.URI, values);
        }
    }

    /**
     * Remembers which answer to show first; a negative index leaves the row as it is.
     */
    public static void updateCacheIndex(Context context, String imageId, int index) {
        if (index < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(UnReadModel.Columns.CACHE_INDEX, index);
        context.getContentResolver().update(UnReadModel.Columns.URI, values, WHERE_IMAGE,
                new String[] {String.valueOf(imageId)});
    }
}
