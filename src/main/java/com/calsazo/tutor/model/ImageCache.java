package com.calsazo.tutor.model;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The last answers reply of a photo, kept to show it again without the network.
 */
public class ImageCache {
    public static final String TABLE_NAME = "image_cache";

    public static final class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);

        public static final String _ID = BaseColumns._ID;
        public static final String IMAGE_UUID = "image_uuid";
        /**
         * The reply's JSON, encoded.
         */
        public static final String CACHE = "cache";
        public static final String TIME_STAMP = "time_stamp";
        public static final String IS_ASK = "is_ask";
        /**
         * Bit mask of the answers whose audio the user asked a teacher for.
         */
        public static final String IS_REQUEST_AUDIO = "is_request_audio";
    }
}
