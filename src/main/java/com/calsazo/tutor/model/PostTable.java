/*
 * Names the postlist table and its columns as string constants, along with a content URI on the
 * com.calsazo.tutor authority under the postlist path. Author and Topic are separate groups of
 * column names. Nothing here creates the table or checks that the names exist.
 */
package com.calsazo.tutor.model;

import android.net.Uri;

public class PostTable {
    public static final String TABLE_NAME = "postlist";

    public static final class PostColumns {
        public static final Uri POSTLISTURI = Uri.parse("content://com.calsazo.tutor/postlist");

        public static class Author {
            /**
             * Author.AUTHOR_ID and Topic.AUTHOR_ID both hold author_id, so in a table that uses
             * both groups they name the same column.
             */
            public static final String AUTHOR_ID = "author_id";
            public static final String AUTHOR_LOGINNAME = "author_login_name";
            public static final String AUTHOR_EDU_GRADE = "author_edu_grade";
            public static final String AUTHOR_GENDER = "author_gender";
            public static final String AUTHOR_PROFILE_IMAGE_URL = "author_profile_image_url";
        }

        public static class Topic {

            /**
             * The id column is _id, the row-key name that Android cursor adapters expect.
             */
            public static final String ID = "_id";
            public static final String TYPE = "type";
            public static final String CONTENT = "content";
            public static final String SUBJECT = "subject";
            public static final String GRADE = "grade";
            public static final String REPLY_COUNT = "reply_count";
            public static final String REPLY_USER_COUNT = "reply_user_count";
            /**
             * The constant POST_SCORE maps to the column score, not post_score.
             */
            public static final String POST_SCORE = "score";
            public static final String TOP_TYPE = "top_type";
            public static final String AUTHOR_ID = "author_id";
            public static final String URL = "url";
            public static final String CREATE_TIME = "createtime";
            public static final String LAST_MODIFY = "lastmodify";
            public static final String OUTTIME = "outtime";
            public static final String IS_ACCEPT = "is_accept";
            public static final String BEST_REPLY_USERID = "best_reply_userid";
            public static final String IMAGE_URL = "image_url";
            public static final String ISSELF = "isself";

        }
    }
}
