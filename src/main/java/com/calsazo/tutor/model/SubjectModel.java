/*
 * Serves both as a subject list response, with a status, a message and items, and as the contract
 * for the local subjects table: its name, its content URI, its columns and a default sort order.
 */
package com.calsazo.tutor.model;

import android.net.Uri;

import java.util.ArrayList;

public class SubjectModel {

    public int status;
    public String msg;
    /**
     * Inside this class the name SubjectItem refers to the inner SubjectModel.SubjectItem declared
     * below, not to the top-level SubjectItem in this package.
     */
    public ArrayList<SubjectItem> result;

    public static final String TABLE_NAME = "subjects";

    public static final class Columns {
        /**
         * Built from TABLE_NAME, so renaming the table also changes this URI.
         */
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);

        public static final String _ID = "_id";
        public static final String SUBJECT_ID = "subjectID";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String IMAGE_URL = "imageUrl";
        public static final String ORDER_ID = "ordId";
        public static final String STATUS = "status";

        /**
         * Default ordering puts rows with the lowest subjectID first.
         */
        public static final String SORT_ORDER = SUBJECT_ID + " ASC";
    }
    
    /**
     * This is a non-static inner class, so each instance is tied to an enclosing SubjectModel.
     */
    public class SubjectItem {
        public String _id;
        public int subjectId;
        public String name;
        public String description;
        public String imageUrl;
        public int orderId;
        public int status;
        public int drawable;
        public int drawable_gray;
        public String _class;
    }
}
