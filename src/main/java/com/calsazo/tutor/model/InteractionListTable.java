/*
 * Names the InteractionList table and its columns. Most of them are spelled as
 * InteractionStudyListItem's fields, so each column can be paired with the field of the same name;
 * the item's teacherIdentify and teacherStar have no column here.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The teacher-talk conversations kept on the phone, one row per InteractionStudyListItem.
 */
public class InteractionListTable {
    public static final String TABLE_NAME = "InteractionList";

    public static final class Columns {
        public static final Uri INTERACTIONLISTURI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);

        public static final String _ID = BaseColumns._ID;
        public static final String TEACHER_ID = "teacherId";
        public static final String TEACHER_NAME = "teacherName";
        public static final String TEACHER_AVATAR_URL = "teacherAvatarUrl";
        public static final String TEACHER_OFFER_ID = "teacherOfferId";
        public static final String TEACHER_OFFER_TYPE = "teacherOfferType";
        public static final String TEACHER_OFFER_DESC = "teacherOfferDesc";
        public static final String DIALOG_TYPE = "dialogType";
        public static final String MSG_TYPE = "msgType";
        public static final String CONTENT = "content";
        public static final String CREATE_TIME = "createTime";
        /**
         * The constant's name is short, but the stored column is unReadMessageNumber, the name of
         * the list item's field.
         */
        public static final String UNREAD_NUMBER = "unReadMessageNumber";
    }
}
