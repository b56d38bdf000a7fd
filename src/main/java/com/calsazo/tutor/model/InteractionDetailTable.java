/*
 * Names the InteractionDetail table and its columns, so code storing and reading talk messages
 * uses one set of strings.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The messages of teacher talks kept on the phone, one row per InteractionMessage.
 */
public class InteractionDetailTable {
    public static final String TABLE_NAME = "InteractionDetail";

    public static final class Columns {
        public static final Uri INTERACTIONDETAILURI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);

        public static final String _ID = BaseColumns._ID;
        /**
         * teacherId and teacherOfferId are the same column names InteractionListTable uses for a
         * conversation.
         */
        public static final String TEACHER_ID = "teacherId";
        public static final String TEACHER_OFFER_ID = "teacherOfferId";
        public static final String SEND_MSG_USER_TYPE = "sendMsgUserType";
        public static final String MSG_TYPE = "msgType";
        public static final String CONTENT = "content";
        public static final String CREATE_TIME = "createTime";
    }
}
