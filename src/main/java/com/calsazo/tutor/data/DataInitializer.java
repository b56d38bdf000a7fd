package com.calsazo.tutor.data;

import android.content.Context;
import android.database.Cursor;

import com.calsazo.tutor.model.ImageCache;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.request.SplashApi;

/**
 * Reads what the photo tables keep about one photo; once a day, clears the answer cache and fetches
 * the splash config.
 */
public class DataInitializer {
    /**
     * Cached answer replies older than this are dropped by initialize.
     */
    public static final long CACHE_MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    private static Cursor queryCache(Context context, String imageId, String column) {
        return context.getContentResolver().query(ImageCache.Columns.URI, new String[] {column},
                ImageCache.Columns.IMAGE_UUID + " = ?", new String[] {String.valueOf(imageId)},
                ImageCache.Columns.TIME_STAMP + " DESC");
    }

    private static Cursor queryProblem(Context context, String imageId, String... columns) {
        return context.getContentResolver().query(Problem.Columns.URI, columns, Problem.Columns.IMAGE_UUID + " = ?",
                new String[] {String.valueOf(imageId)}, null);
    }

    /**
     * 1 when the user asked a teacher about this photo (is_ask of its cached reply), else 0.
     */
    public static int getAudioExerciseState(Context context, String imageId) {
        int state = 0;
        Cursor cursor = queryCache(context, imageId, ImageCache.Columns.IS_ASK);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                state = cursor.getInt(0);
            }
            cursor.close();
        }
        return state;
    }

    /**
     * The newest cached answers reply of the photo, still encoded; null when none is kept.
     */
    public static String getCachedAnswers(Context context, String imageId) {
        String cache = null;
        Cursor cursor = queryCache(context, imageId, ImageCache.Columns.CACHE);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cache = cursor.getString(0);
            }
            cursor.close();
        }
        return cache;
    }

    /**
     * The question id of a photo the user paid for; null when it is not paid.
     */
    public static String getPaidQuestionId(Context context, String imageId) {
        String id = null;
        Cursor cursor = queryProblem(context, imageId, Problem.Columns.IS_PAY, Problem.Columns._QID);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
                id = cursor.getString(1);
            }
            cursor.close();
        }
        return id;
    }

    /**
     * 1 when the photo's answers were paid for, else 0.
     */
    public static int getPaidStatus(Context context, String imageId) {
        int paid = 0;
        Cursor cursor = queryProblem(context, imageId, Problem.Columns.IS_PAY);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                paid = cursor.getInt(0);
            }
            cursor.close();
        }
        return paid;
    }

    /**
     * The server's question id of the photo, or null.
     */
    public static String getQuestionId(Context context, String imageId) {
        String id = null;
        Cursor cursor = queryProblem(context, imageId, Problem.Columns._QID);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Drops cached answer replies older than CACHE_MAX_AGE, and fetches the splash config for the
     * next launch.
     */
    public static void initialize(Context context) {
        new SplashApi(context).fetchSplash();
        long oldest = System.currentTimeMillis() - CACHE_MAX_AGE;
        context.getContentResolver().delete(ImageCache.Columns.URI, ImageCache.Columns.TIME_STAMP + " < ?",
                new String[] {String.valueOf(oldest)});
    }
}
