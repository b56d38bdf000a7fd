/*
 * Names the subjectdetaillist table, its content URI and its column keys; the nested class names
 * repeat those used in ReplyListTable.
 */
package com.calsazo.tutor.model;

import android.net.Uri;

public class SubjectDetailTable {

    public static final String TABLE_NAME = "subjectdetaillist";

    public static final class ReplyListColumns {
        /**
         * Content URI for subjectdetaillist under the com.calsazo.tutor authority; the columns
         * below are a subset of ReplyListTable's reply columns.
         */
        public static final Uri REPLYLISTURI = Uri.parse("content://com.calsazo.tutor/subjectdetaillist");

        public static class Reply {
            public static final String ID = "_id";
             public static final String IMAGE_URL = "image_url";
              public static final String AUTHOR_ID = "author_id";
              public static final String LAST_MODIFY = "lastmodify";
              public static final String CONTENT = "content";

            public static final String CREATE_TIME = "createtime";
        }
    }

}
