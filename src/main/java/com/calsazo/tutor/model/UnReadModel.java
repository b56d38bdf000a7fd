package com.calsazo.tutor.model;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Photos whose answers the user has opened, with the answer last shown.
 */
public class UnReadModel {
    public static final String TABLE_NAME = "unread";

    public static final class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);

        public static final String _ID = BaseColumns._ID;
        public static final String IMAGE_ID = "image_id";
        public static final String CACHE_INDEX = "cache_index";
    }
}
