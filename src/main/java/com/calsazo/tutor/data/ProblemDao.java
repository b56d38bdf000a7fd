package com.calsazo.tutor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.calsazo.tutor.model.Problem;

/**
 * Reads and writes the problem table (one row per photographed question, keyed by image_uuid, the
 * photo's server image id) through the provider.
 */
public class ProblemDao {
    private static final String WHERE_UUID = Problem.Columns.IMAGE_UUID + " = ?";

    /**
     * Reads one int column of the photo's row, or fallback when there is no row.
     */
    private static int queryInt(Context context, String imageUuid, String column, int fallback) {
        int value = fallback;
        Cursor cursor = context.getContentResolver().query(Problem.Columns.URI, new String[] {column}, WHERE_UUID,
                new String[] {String.valueOf(imageUuid)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getInt(0);
            }
            cursor.close();
        }
        return value;
    }

    private static String queryString(Context context, String imageUuid, String column) {
        String value = null;
        Cursor cursor = context.getContentResolver().query(Problem.Columns.URI, new String[] {column}, WHERE_UUID,
                new String[] {String.valueOf(imageUuid)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
            cursor.close();
        }
        return value;
    }

    private static int update(Context context, String imageUuid, ContentValues values) {
        return context.getContentResolver().update(Problem.Columns.URI, values, WHERE_UUID,
                new String[] {String.valueOf(imageUuid)});
    }

    public static void deleteAll(Context context) {
        context.getContentResolver().delete(Problem.Columns.URI, null, null);
    }

    public static void deleteByUuid(Context context, String imageUuid) {
        context.getContentResolver().delete(Problem.Columns.URI, WHERE_UUID, new String[] {String.valueOf(imageUuid)});
    }

    /**
     * 1 when a teacher's new audio arrived for the photo, else 0.
     */
    public static int getHasNewAudio(Context context, String imageUuid) {
        return queryInt(context, imageUuid, Problem.Columns.HAS_NEW_AUDIO, 0);
    }

    /**
     * The photo's server url, or its path when no url is stored; null without a row.
     */
    public static String getImageUrl(Context context, String imageUuid) {
        String url = queryString(context, imageUuid, Problem.Columns.IMAGE_URL);
        if (TextUtils.isEmpty(url)) {
            url = queryString(context, imageUuid, Problem.Columns.IMAGE_PATH);
        }
        return url;
    }

    /**
     * The row's status; a photo with no row yet counts as still being recognised (0).
     */
    public static int getStatus(Context context, String imageUuid) {
        return queryInt(context, imageUuid, Problem.Columns.STATUS, Problem.Columns.STATE_RECOGNIZING);
    }

    /**
     * The search result code (200 found, 400/500 none …); -1 when unknown.
     */
    public static int getStatusCode(Context context, String imageUuid) {
        return queryInt(context, imageUuid, Problem.Columns.STATUS_CODE, Problem.Columns.STATE_UNKOWN_ERROR);
    }

    public static void markPaid(Context context, String imageUuid) {
        ContentValues values = new ContentValues();
        values.put(Problem.Columns.IS_PAY, 1);
        update(context, imageUuid, values);
    }

    /**
     * Clears the history screen's selection marks.
     */
    public static void resetSelection(Context context) {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Problem.Columns.IS_SELECTED, 0);
        context.getContentResolver().update(Problem.Columns.URI, values, Problem.Columns.IS_SELECTED + " != ?",
                new String[] {"0"});
    }

    public static void updateStatus(Context context, String imageUuid, int status) {
        ContentValues values = new ContentValues();
        values.put(Problem.Columns.STATUS, status);
        update(context, imageUuid, values);
    }

    /**
     * Stores a search result for the photo: its row is updated, or created when the photo has none.
     * An empty content leaves the stored text as it is.
     */
    public static void updateProblem(Context context, String imageUuid, String imagePath, String from, int status,
            int statusCode, int kind, boolean isNew, String content, String qid) {
        ContentValues values = new ContentValues();
        values.put(Problem.Columns.IMAGE_PATH, imagePath);
        values.put(Problem.Columns.FROM, from);
        values.put(Problem.Columns.STATUS, status);
        values.put(Problem.Columns.STATUS_CODE, statusCode);
        values.put(Problem.Columns.KIND, kind);
        values.put(Problem.Columns.IS_NEW, isNew ? 1 : 0);
        if (!TextUtils.isEmpty(content)) {
            values.put(Problem.Columns.CONTENT, content);
        }
        values.put(Problem.Columns._QID, qid);
        if (update(context, imageUuid, values) <= 0) {
            values.put(Problem.Columns.IMAGE_UUID, imageUuid);
            values.put(Problem.Columns.TIME_STAMP, System.currentTimeMillis());
            context.getContentResolver().insert(Problem.Columns.URI, values);
        }
    }
}
