/*
 * Names the replylist table, its content URI and its column keys, most of which match the field
 * names of Reply.
 */
package com.calsazo.tutor.model;

import android.net.Uri;

public class ReplyListTable {
    public static final String TABLE_NAME = "replylist";

    public static final class ReplyListColumns {
        /**
         * Content URI for the replylist table under the com.calsazo.tutor authority.
         */
        public static final Uri REPLYLISTURI = Uri.parse("content://com.calsazo.tutor/replylist");

        public static class Reply {
            /**
             * The _id column name is the one Android cursor adapters look for as the row id.
             */
            public static final String ID = "_id";
            public static final String IMAGE_URL = "image_url";
            public static final String AUTHOR_ID = "author_id";
            public static final String LAST_MODIFY = "lastmodify";
            public static final String CONTENT = "content";
            public static final String CREATE_TIME = "createtime";
            //是否回答，0：否，1：是
            public static final String IS_ACCEPT = "is_accept";
            public static final String POST_SCORE = "post_score";
            /**
             * Names the column that stores the user id of the accepted reply.
             */
            public static final String BEST_REPLY_USERID = "best_reply_userid";
        }
    }
}
