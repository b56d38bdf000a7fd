package com.calsazo.tutor.model;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Messages of the learning circle (replies and praises of the user's posts).
 */
public class UserMessage {
    /**
     * The table's name is spelt as the provider's path spells it.
     */
    public static final String TABLE_NAME = "cirlce_message";

    public static final class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);

        public static final String _ID = BaseColumns._ID;
        public static final String POST_ID = "postId";
        public static final String REPLY_ID = "replyId";
        public static final String USER_ID = "userId";
        public static final String USER_NAME = "userName";
        public static final String USER_AVATAR = "userAvatar";
        public static final String CONTENT = "content";
        public static final String CREATE_TIME = "createTime";
        public static final String STATUS = "status";
    }
}
