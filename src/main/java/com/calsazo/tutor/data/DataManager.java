package com.calsazo.tutor.data;

import android.content.Context;

/**
 * Gets the local database ready before a screen reads it through the provider.
 */
public class DataManager {
    /**
     * Opens the database, creating its tables on the first run.
     */
    public static void init(Context context) {
        DatabaseHelper.getInstance(context).getWritableDatabase();
    }
}
