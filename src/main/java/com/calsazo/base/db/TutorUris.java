package com.calsazo.base.db;

import android.net.Uri;

/**
 * Content URIs of the tutor provider (authority com.calsazo.tutor) kept outside the model classes.
 */
public class TutorUris {
    /**
     * The signed-in user's profile table, user_info_2.
     */
    public static final Uri URI = Uri.parse("content://com.calsazo.tutor/user_info_2");
}
