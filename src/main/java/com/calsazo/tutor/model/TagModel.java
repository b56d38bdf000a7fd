/*
 * Holds one tag row, with its id, parent id, name, order, type, label and url, and names the local
 * tags table, its content URI and its columns.
 */
package com.calsazo.tutor.model;

import android.net.Uri;

public class TagModel {
    public static final String TABLE_NAME = "tags";

    public int _id;
    public int parent_id;
    public String name;
    public int order;
    public int type;
    public String label;
    public String url;

    public static final class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);

        public static final String _ID = "_id";
        /**
         * Has no matching field in this class; _cid sits beside the _id column.
         */
        public static final String COLUMN_ID = "_cid";
        public static final String PARENT_ID = "parent_id";
        public static final String NAME = "name";
        /**
         * The order field maps to the column tag_order, because a bare order is an SQL reserved
         * word.
         */
        public static final String ORDER = "tag_order";
        public static final String TYPE = "type";
        public static final String LABEL = "label";
        public static final String URL = "url";

        /**
         * Highest tag_order first; for example, orders 1, 5 and 3 come back as 5, 3, 1.
         */
        public static final String SORT_ORDER = ORDER + " DESC";
    }

}
