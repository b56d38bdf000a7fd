/*
 * Wraps the queries and updates of the upload table through the content resolver, finding a row by
 * its local uuid before the server id is known and by server id afterwards. insertUploadFile adds
 * a row, markUploaded stores the server id with the uploaded state, markFailed sets the failed
 * state, resetUpload moves a row back to waiting and counts the retry, and updateStatusById
 * changes a row by its server id. The private helpers queryColumn and count do the reading for the
 * public getters and counters. Every selection uses ? placeholders filled with String.valueOf of
 * the caller's value.
 */
package com.calsazo.tutor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calsazo.tutor.model.UploadFiles;

import java.util.ArrayList;

/**
 * Reads and writes the Upload table: one row per photo being sent, keyed on the phone by
 * imgLocalUuid and, once uploaded, by the server's imgId. status holds UploadFiles.Columns.STATE_*.
 */
public class UploadFilesDao {
    /**
     * String.valueOf turns a null id into the text "null", so a null argument matches only a row
     * whose column holds that text.
     */
    private static final String WHERE_LOCAL = UploadFiles.Columns.IMG_LOCAL_UUID + " = ?";
    private static final String WHERE_IMG_ID = UploadFiles.Columns.IMG_ID + " = ?";
    private static final String WHERE_FAILED = UploadFiles.Columns.STATUS + " = ?";

    /**
     * Collects one column of every matching row in the provider's SORT_ORDER and skips NULL cells,
     * so the list can be shorter than the number of rows. A null cursor gives an empty list.
     */
    private static ArrayList<String> queryColumn(Context context, String column, String selection, String[] args) {
        ArrayList<String> values = new ArrayList<String>();
        Cursor cursor = context.getContentResolver().query(UploadFiles.Columns.URI, new String[] {column}, selection,
                args, UploadFiles.Columns.SORT_ORDER);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    values.add(cursor.getString(0));
                }
            }
            cursor.close();
        }
        return values;
    }

    /**
     * Projects only _ID, since only the row count is needed. A null cursor counts as 0.
     */
    private static int count(Context context, String selection, String[] args) {
        int count = 0;
        Cursor cursor = context.getContentResolver().query(UploadFiles.Columns.URI, new String[] {UploadFiles.Columns._ID},
                selection, args, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Builds a new array on each call, holding the failed state as text to fill WHERE_FAILED's
     * single placeholder.
     */
    private static String[] failedArgs() {
        return new String[] {String.valueOf(UploadFiles.Columns.STATE_UPLOADED_FAILED)};
    }

    /**
     * Photos waiting to be sent, or sent and not yet recognised.
     */
    public static int countActiveUploads(Context context) {
        // The three placeholders are filled in order with the init, waiting and uploaded states,
        // so failed rows are not counted here.
        return count(context, UploadFiles.Columns.STATUS + " IN (?, ?, ?)", new String[] {
                String.valueOf(UploadFiles.Columns.STATE_INIT), String.valueOf(UploadFiles.Columns.STATE_UPLOAD_WAITING),
                String.valueOf(UploadFiles.Columns.STATE_UPLOADED)});
    }

    public static int countFailedUploads(Context context) {
        return count(context, WHERE_FAILED, failedArgs());
    }

    public static void deleteAllUploads(Context context) {
        context.getContentResolver().delete(UploadFiles.Columns.URI, null, null);
    }

    /**
     * Deletes the failed uploads; returns how many, or -1 when the delete failed.
     */
    public static int deleteFailedUploads(Context context) {
        // Only a RuntimeException thrown by the resolver is caught. It becomes -1, so a caller can
        // tell a failed delete from a delete of 0 rows.
        try {
            return context.getContentResolver().delete(UploadFiles.Columns.URI, WHERE_FAILED, failedArgs());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * The local uuids of the failed uploads, oldest first.
     */
    public static ArrayList<String> getFailedLocalIds(Context context) {
        return queryColumn(context, UploadFiles.Columns.IMG_LOCAL_UUID, WHERE_FAILED, failedArgs());
    }

    /**
     * The photo's original file, looked up by its server id or its local uuid.
     */
    public static String getOriginPath(Context context, String id) {
        // The same id fills both placeholders, so it matches whether it is a server id or a local
        // uuid. When several rows match, the first non-null path in SORT_ORDER wins. When none has
        // a path, the result is null.
        ArrayList<String> paths = queryColumn(context, UploadFiles.Columns.IMG_ORIGIN_PATH,
                WHERE_IMG_ID + " OR " + WHERE_LOCAL, new String[] {String.valueOf(id), String.valueOf(id)});
        return paths.isEmpty() ? null : paths.get(0);
    }

    /**
     * Server ids of the photos sent and still waiting for their recognition.
     */
    public static ArrayList<String> getPendingImageIds(Context context) {
        // Uploaded rows whose imgId is NULL are left out by queryColumn's null skip.
        return queryColumn(context, UploadFiles.Columns.IMG_ID, UploadFiles.Columns.STATUS + " = ?",
                new String[] {String.valueOf(UploadFiles.Columns.STATE_UPLOADED)});
    }

    /**
     * The row of a local uuid as {imgLocalUuid, imgId, blurValue, imgGrayPath, imgOriginPath, status};
     * all null when there is no row.
     */
    public static String[] getUploadInfo(Context context, String localUuid) {
        // Callers read the result by position in this column order. For example, info[5] is the
        // status as text and info[1] the server id.
        String[] columns = {UploadFiles.Columns.IMG_LOCAL_UUID, UploadFiles.Columns.IMG_ID,
                UploadFiles.Columns.BLUR_VALUE, UploadFiles.Columns.IMG_GRAY_PATH, UploadFiles.Columns.IMG_ORIGIN_PATH,
                UploadFiles.Columns.STATUS};
        String[] info = new String[columns.length];
        Cursor cursor = context.getContentResolver().query(UploadFiles.Columns.URI, columns, WHERE_LOCAL,
                new String[] {String.valueOf(localUuid)}, null);
        if (cursor != null) {
            // Only the first matching row is read. NULL cells stay null in the array, as they do
            // when no row matches.
            if (cursor.moveToFirst()) {
                for (int i = 0; i < columns.length; i++) {
                    info[i] = cursor.getString(i);
                }
            }
            cursor.close();
        }
        return info;
    }

    public static void insertUploadFile(Context context, UploadFiles file) {
        ContentValues values = new ContentValues();
        values.put(UploadFiles.Columns.IMG_LOCAL_UUID, file.imgLocalUuid);
        values.put(UploadFiles.Columns.IMG_ID, file.imgId);
        values.put(UploadFiles.Columns.IMG_ORIGIN_PATH, file.imgOriginPath);
        values.put(UploadFiles.Columns.IMG_GRAY_PATH, file.imgGrayPath);
        // A timeStamp of 0 or less is replaced by the current time, so the row always gets a
        // positive creation time.
        values.put(UploadFiles.Columns.TIME_STAMP, file.timeStamp > 0 ? file.timeStamp : System.currentTimeMillis());
        values.put(UploadFiles.Columns.BLUR_VALUE, file.blurValue);
        values.put(UploadFiles.Columns.UPDATE_TIMESTAMP, file.updateTimestamp);
        values.put(UploadFiles.Columns.STATUS, file.status);
        values.put(UploadFiles.Columns.RETRY, file.retry);
        context.getContentResolver().insert(UploadFiles.Columns.URI, values);
    }

    /**
     * Records the server's id for a sent photo and marks it uploaded.
     */
    public static void markUploaded(Context context, String localUuid, String imageId, long time) {
        // Stores the server id, the uploaded state and the caller's time together. After this the
        // row's id is returned by getPendingImageIds and can be found by updateStatusById.
        ContentValues values = new ContentValues();
        values.put(UploadFiles.Columns.IMG_ID, imageId);
        values.put(UploadFiles.Columns.STATUS, UploadFiles.Columns.STATE_UPLOADED);
        values.put(UploadFiles.Columns.UPDATE_TIMESTAMP, time);
        context.getContentResolver().update(UploadFiles.Columns.URI, values, WHERE_LOCAL,
                new String[] {String.valueOf(localUuid)});
    }

    /**
     * The photo could not be sent (refused, or the server unreachable): it waits for a re-upload.
     */
    public static void markFailed(Context context, String localUuid) {
        // The failed state makes the row show up in countFailedUploads and getFailedLocalIds, and
        // drop out of countActiveUploads.
        ContentValues values = new ContentValues();
        values.put(UploadFiles.Columns.STATUS, UploadFiles.Columns.STATE_UPLOADED_FAILED);
        values.put(UploadFiles.Columns.UPDATE_TIMESTAMP, System.currentTimeMillis());
        context.getContentResolver().update(UploadFiles.Columns.URI, values, WHERE_LOCAL,
                new String[] {String.valueOf(localUuid)});
    }

    /**
     * Puts a failed upload back in the queue, counting the retry.
     */
    public static void resetUpload(Context context, String localUuid) {
        Cursor cursor = context.getContentResolver().query(UploadFiles.Columns.URI,
                new String[] {UploadFiles.Columns.RETRY}, WHERE_LOCAL, new String[] {String.valueOf(localUuid)}, null);
        // Without a cursor or a matching row nothing is written, so an unknown uuid never creates
        // a row.
        if (cursor == null) {
            return;
        }
        boolean found = cursor.moveToFirst();
        // The retry count is read before the cursor closes. For example, a stored 2 is written
        // back as 3.
        int retry = found ? cursor.getInt(0) : 0;
        cursor.close();
        if (!found) {
            return;
        }
        ContentValues values = new ContentValues();
        // The waiting state puts the row back into countActiveUploads and out of the failed
        // queries.
        values.put(UploadFiles.Columns.STATUS, UploadFiles.Columns.STATE_UPLOAD_WAITING);
        values.put(UploadFiles.Columns.RETRY, retry + 1);
        values.put(UploadFiles.Columns.UPDATE_TIMESTAMP, System.currentTimeMillis());
        context.getContentResolver().update(UploadFiles.Columns.URI, values, WHERE_LOCAL,
                new String[] {String.valueOf(localUuid)});
    }

    public static void updateImagePaths(Context context, String localUuid, String grayPath, String originPath,
            int blurValue) {
        // Only the two paths and the blur value change; the status, retry and timestamps keep
        // their values.
        ContentValues values = new ContentValues();
        values.put(UploadFiles.Columns.IMG_GRAY_PATH, grayPath);
        values.put(UploadFiles.Columns.IMG_ORIGIN_PATH, originPath);
        values.put(UploadFiles.Columns.BLUR_VALUE, blurValue);
        context.getContentResolver().update(UploadFiles.Columns.URI, values, WHERE_LOCAL,
                new String[] {String.valueOf(localUuid)});
    }

    /**
     * Sets the status of the upload whose server id is imageId.
     */
    public static void updateStatusById(Context context, String imageId, int status) {
        // The match is on the server id, so a row without an imgId is never changed here.
        ContentValues values = new ContentValues();
        values.put(UploadFiles.Columns.STATUS, status);
        values.put(UploadFiles.Columns.UPDATE_TIMESTAMP, System.currentTimeMillis());
        context.getContentResolver().update(UploadFiles.Columns.URI, values, WHERE_IMG_ID,
                new String[] {String.valueOf(imageId)});
    }
}
