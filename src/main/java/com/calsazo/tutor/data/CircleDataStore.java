/*
 * Reads and writes the circle table through the content resolver at CircleModel.Columns.URI, with
 * one post per postId. Every single-post query, update and delete goes through WHERE_POST and
 * postArgs, so rows are matched by postId text. saveCircleList copies each model field into a
 * column and upserts by update-then-insert, getPost copies the columns back, and the count helpers
 * read a column with getCount and then write the changed value back. Each method opens and closes
 * its own cursor and keeps no state between calls.
 */
package com.calsazo.tutor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calsazo.tutor.model.CircleModel;

import java.util.ArrayList;

/**
 * The circle table: posts of the learning circle kept on the phone, keyed by postId, with their
 * like, comment and praise counts and whether the user liked them.
 */
public class CircleDataStore {
    /**
     * Selection shared by every per-post call; postArgs fills its one placeholder.
     */
    private static final String WHERE_POST = CircleModel.Columns.POST_ID + " = ?";

    private static String[] postArgs(String postId) {
        // String.valueOf turns a null id into the text "null", so the argument array never holds a
        // null element.
        return new String[] {String.valueOf(postId)};
    }

    /**
     * Drops the posts kept only for the moment (isTemp set), left over from an earlier run.
     */
    public static void init(Context context) {
        // In SQL a NULL is_temp makes the != test unknown, so such rows are kept; only rows whose
        // flag holds a value other than TEMP_NONE are deleted.
        context.getContentResolver().delete(CircleModel.Columns.URI, CircleModel.Columns.IS_TEMP + " != ?",
                new String[] {String.valueOf(CircleModel.Columns.TEMP_NONE)});
    }

    public static void deletePost(Context context, String postId) {
        // Removes every row carrying that postId, so any duplicates of the post go as well.
        context.getContentResolver().delete(CircleModel.Columns.URI, WHERE_POST, postArgs(postId));
    }

    /**
     * The post's count column (postUpCount, postCommentCount, postPraiseCount); 0 without a row.
     */
    public static int getCount(Context context, String postId, String column) {
        int count = 0;
        // Only the requested column is projected, which is why the value is read at index 0.
        Cursor cursor = context.getContentResolver().query(CircleModel.Columns.URI, new String[] {column}, WHERE_POST,
                postArgs(postId), null);
        if (cursor != null) {
            // When several rows share the postId, only the first one's value is used.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * The stored post, or null when it is not kept.
     */
    public static CircleModel getPost(Context context, String postId) {
        // Stays null unless a row is found, so callers can tell a missing post from one with empty
        // fields.
        CircleModel model = null;
        // A null projection returns all columns, so each field below is found by name rather than
        // by position.
        Cursor cursor = context.getContentResolver().query(CircleModel.Columns.URI, null, WHERE_POST, postArgs(postId),
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                model = new CircleModel();
                // Mirrors saveCircleList field for field; a column added there needs a matching
                // line here to be read back.
                model.postId = string(cursor, CircleModel.Columns.POST_ID);
                model.title = string(cursor, CircleModel.Columns.TITLE);
                model.is_friend = string(cursor, CircleModel.Columns.IS_FRIEND);
                model.userSchool = string(cursor, CircleModel.Columns.USER_SCHOOL);
                model.postTitle = string(cursor, CircleModel.Columns.POST_TITLE);
                model.postContent = string(cursor, CircleModel.Columns.POST_CONTENT);
                model.postPic = string(cursor, CircleModel.Columns.POST_PIC);
                model.postCreateTime = number(cursor, CircleModel.Columns.POST_CREATETIME);
                model.postUpCount = number(cursor, CircleModel.Columns.POST_UP_COUNT);
                model.postCommentCount = number(cursor, CircleModel.Columns.POST_COMMENT_COUNT);
                model.postPraiseCount = number(cursor, CircleModel.Columns.POST_PRAISE_COUNT);
                model.userId = string(cursor, CircleModel.Columns.USER_ID);
                model.userName = string(cursor, CircleModel.Columns.USER_NAME);
                model.userGrade = string(cursor, CircleModel.Columns.USER_GRADE);
                model.userAvatar = string(cursor, CircleModel.Columns.USER_AVATAR);
                // number reads a long; the int fields take it narrowed by a cast, while the time
                // and count fields keep the long as it is.
                model.userGender = (int) number(cursor, CircleModel.Columns.USER_GENDER);
                model.status = (int) number(cursor, CircleModel.Columns.STATUS);
                model.isBest = (int) number(cursor, CircleModel.Columns.IS_BEST);
                model.isBestUrl = string(cursor, CircleModel.Columns.IS_BEST_URL);
                model.replyId = string(cursor, CircleModel.Columns.REPLY_ID);
                model.myReplyContent = string(cursor, CircleModel.Columns.MY_REPLY_CONTENT);
                model.isSupport = (int) number(cursor, CircleModel.Columns.IS_SUPPORT);
                model.bestReply = string(cursor, CircleModel.Columns.BEST_REPLY);
                model.isBestReply = (int) number(cursor, CircleModel.Columns.IS_BEST_REPLY);
                model.total = (int) number(cursor, CircleModel.Columns.TOTAL);
                model.isTemp = (int) number(cursor, CircleModel.Columns.IS_TEMP);
                model.topType = (int) number(cursor, CircleModel.Columns.TOP_TYPE);
                model.tag_id = (int) number(cursor, CircleModel.Columns.CIRCLE_TAG_ID);
                model.lastmodify = number(cursor, CircleModel.Columns.POST_LASTMODIFY);
                model.imageUrls = string(cursor, CircleModel.Columns.IMAGE_URLS);
            }
            cursor.close();
        }
        return model;
    }

    private static String string(Cursor cursor, String column) {
        // Looks the column up by name on every call, so the cursor must include that column.
        return cursor.getString(cursor.getColumnIndex(column));
    }

    private static long number(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    /**
     * Adds one to the post's praise count.
     */
    public static void increasePraise(Context context, String postId) {
        ContentValues values = new ContentValues();
        // A post with no row reads 0 and writes 1, but the update then matches nothing and the
        // table stays unchanged.
        values.put(CircleModel.Columns.POST_PRAISE_COUNT, getCount(context, postId, CircleModel.Columns.POST_PRAISE_COUNT) + 1);
        context.getContentResolver().update(CircleModel.Columns.URI, values, WHERE_POST, postArgs(postId));
    }

    /**
     * Stores the posts, replacing the kept copy of each.
     */
    public static void saveCircleList(Context context, ArrayList<CircleModel> models) {
        // A null list is ignored; an empty list runs the loop zero times.
        if (models == null) {
            return;
        }
        for (CircleModel model : models) {
            // A fresh ContentValues for each post, so no column carries over from one model to the
            // next.
            ContentValues values = new ContentValues();
            values.put(CircleModel.Columns.POST_ID, model.postId);
            values.put(CircleModel.Columns.TITLE, model.title);
            values.put(CircleModel.Columns.IS_FRIEND, model.is_friend);
            values.put(CircleModel.Columns.USER_SCHOOL, model.userSchool);
            values.put(CircleModel.Columns.POST_TITLE, model.postTitle);
            values.put(CircleModel.Columns.POST_CONTENT, model.postContent);
            values.put(CircleModel.Columns.POST_PIC, model.postPic);
            values.put(CircleModel.Columns.POST_CREATETIME, model.postCreateTime);
            values.put(CircleModel.Columns.POST_UP_COUNT, model.postUpCount);
            values.put(CircleModel.Columns.POST_COMMENT_COUNT, model.postCommentCount);
            values.put(CircleModel.Columns.POST_PRAISE_COUNT, model.postPraiseCount);
            values.put(CircleModel.Columns.USER_ID, model.userId);
            values.put(CircleModel.Columns.USER_NAME, model.userName);
            values.put(CircleModel.Columns.USER_GRADE, model.userGrade);
            values.put(CircleModel.Columns.USER_AVATAR, model.userAvatar);
            values.put(CircleModel.Columns.USER_GENDER, model.userGender);
            values.put(CircleModel.Columns.STATUS, model.status);
            values.put(CircleModel.Columns.IS_BEST, model.isBest);
            values.put(CircleModel.Columns.IS_BEST_URL, model.isBestUrl);
            values.put(CircleModel.Columns.REPLY_ID, model.replyId);
            values.put(CircleModel.Columns.MY_REPLY_CONTENT, model.myReplyContent);
            values.put(CircleModel.Columns.IS_SUPPORT, model.isSupport);
            values.put(CircleModel.Columns.BEST_REPLY, model.bestReply);
            values.put(CircleModel.Columns.IS_BEST_REPLY, model.isBestReply);
            values.put(CircleModel.Columns.TOTAL, model.total);
            values.put(CircleModel.Columns.IS_TEMP, model.isTemp);
            values.put(CircleModel.Columns.TOP_TYPE, model.topType);
            values.put(CircleModel.Columns.CIRCLE_TAG_ID, model.tag_id);
            values.put(CircleModel.Columns.POST_LASTMODIFY, model.lastmodify);
            values.put(CircleModel.Columns.IMAGE_URLS, model.imageUrls);
            // update returns the number of rows changed, and a new row is inserted only when none
            // matched. A postId seen twice in one list therefore ends as a single row holding the
            // later values.
            if (context.getContentResolver().update(CircleModel.Columns.URI, values, WHERE_POST, postArgs(model.postId)) <= 0) {
                context.getContentResolver().insert(CircleModel.Columns.URI, values);
            }
        }
    }

    /**
     * Marks whether the user likes the post (1) or not (0).
     */
    public static void setSupport(Context context, String postId, int support) {
        ContentValues values = new ContentValues();
        // Only is_support changes; the counts are left to updateCount.
        values.put(CircleModel.Columns.IS_SUPPORT, support);
        context.getContentResolver().update(CircleModel.Columns.URI, values, WHERE_POST, postArgs(postId));
    }

    /**
     * Adds one to the count column, or takes one away when decrease is true (never below 0), and
     * returns the new count.
     */
    public static int updateCount(Context context, String postId, String column, boolean decrease) {
        int count = getCount(context, postId, column);
        // Example: a count of 3 becomes 4, or 2 when decreasing; a count of 0 stays 0 when
        // decreasing.
        count = decrease ? Math.max(0, count - 1) : count + 1;
        ContentValues values = new ContentValues();
        values.put(column, count);
        context.getContentResolver().update(CircleModel.Columns.URI, values, WHERE_POST, postArgs(postId));
        // The returned count is the computed one even when no row matched and nothing was written.
        return count;
    }
}
