package com.calsazo.tutor.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.tutor.model.PostTable;

/**
 * Loads the posts kept in postlist for one list: list "3" (my questions) reads the rows stored with
 * type 3, any other list the rows stored without it. Newest first.
 */
public class PostCursorLoader extends CursorLoader {
    public static final String MY_ASK_TYPE = "3";

    public static final String[] COLUMNS = {
            PostTable.PostColumns.Topic.ID, PostTable.PostColumns.Topic.TYPE, PostTable.PostColumns.Topic.CONTENT,
            PostTable.PostColumns.Topic.SUBJECT, PostTable.PostColumns.Topic.GRADE, PostTable.PostColumns.Topic.REPLY_COUNT,
            PostTable.PostColumns.Topic.REPLY_USER_COUNT, PostTable.PostColumns.Topic.POST_SCORE,
            PostTable.PostColumns.Topic.TOP_TYPE, PostTable.PostColumns.Topic.AUTHOR_ID, PostTable.PostColumns.Topic.URL,
            PostTable.PostColumns.Topic.CREATE_TIME, PostTable.PostColumns.Topic.LAST_MODIFY,
            PostTable.PostColumns.Topic.OUTTIME, PostTable.PostColumns.Topic.IS_ACCEPT,
            PostTable.PostColumns.Topic.BEST_REPLY_USERID, PostTable.PostColumns.Topic.IMAGE_URL,
            PostTable.PostColumns.Topic.ISSELF, PostTable.PostColumns.Author.AUTHOR_LOGINNAME,
            PostTable.PostColumns.Author.AUTHOR_EDU_GRADE, PostTable.PostColumns.Author.AUTHOR_GENDER,
            PostTable.PostColumns.Author.AUTHOR_PROFILE_IMAGE_URL
    };

    public PostCursorLoader(Context context, String listType) {
        super(context, PostTable.PostColumns.POSTLISTURI, COLUMNS,
                MY_ASK_TYPE.equals(listType) ? PostTable.PostColumns.Topic.TYPE + " = ?"
                        : PostTable.PostColumns.Topic.TYPE + " IS NULL OR " + PostTable.PostColumns.Topic.TYPE + " != ?",
                new String[] {MY_ASK_TYPE}, PostTable.PostColumns.Topic.CREATE_TIME + " DESC");
    }

    /**
     * Loads once: each delivery makes the list ask the server for its first page again, whose rows
     * change the table, so a reload on every change would never end. The list's PostObserver
     * shows the changes instead.
     */
    @Override
    public void onContentChanged() {
    }
}
