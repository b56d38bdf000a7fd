/*
 * Keeps the postlist table in step with the posts that were loaded. clearPosts deletes rows by
 * list type, and savePosts inserts one row per post holding its topic fields, its author fields
 * and the list's type. An empty type widens the delete to the whole table and leaves TYPE unset on
 * insert.
 */
package com.calsazo.tutor.data;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.calsazo.tutor.model.PostItemNew;
import com.calsazo.tutor.model.PostTable;

import java.util.ArrayList;

/**
 * The postlist table: the ask-and-answer posts last loaded, with their authors. type tells the
 * lists apart; an empty type means every list.
 */
public class PostStore {
    /**
     * TextUtils.isEmpty treats null and "" alike, so both clear every list, type "3" included.
     */
    public static void clearPosts(Context context, String type) {
        if (TextUtils.isEmpty(type)) {
            context.getContentResolver().delete(PostTable.PostColumns.POSTLISTURI, null, null);
        } else {
            context.getContentResolver().delete(PostTable.PostColumns.POSTLISTURI, PostTable.PostColumns.Topic.TYPE + " = ?",
                    new String[] {type});
        }
    }

    public static void savePosts(Context context, ArrayList<PostItemNew> posts, String type) {
        // Each post is a separate insert with no batch around it, so an exception partway through
        // leaves the earlier posts stored.
        for (PostItemNew item : posts) {
            ContentValues values = new ContentValues();
            // A post with no topic still gets a row, holding only its author fields and type.
            if (item.topic != null) {
                values.put(PostTable.PostColumns.Topic.ID, item.topic._id);
                values.put(PostTable.PostColumns.Topic.CONTENT, item.topic.content);
                values.put(PostTable.PostColumns.Topic.SUBJECT, item.topic.subject);
                values.put(PostTable.PostColumns.Topic.GRADE, item.topic.grade);
                values.put(PostTable.PostColumns.Topic.REPLY_COUNT, item.topic.reply_count);
                values.put(PostTable.PostColumns.Topic.REPLY_USER_COUNT, item.topic.reply_user_count);
                values.put(PostTable.PostColumns.Topic.POST_SCORE, item.topic.score);
                values.put(PostTable.PostColumns.Topic.TOP_TYPE, item.topic.top_type);
                values.put(PostTable.PostColumns.Topic.URL, item.topic.url);
                values.put(PostTable.PostColumns.Topic.CREATE_TIME, item.topic.createtime);
                values.put(PostTable.PostColumns.Topic.LAST_MODIFY, item.topic.lastmodify);
                values.put(PostTable.PostColumns.Topic.OUTTIME, item.topic.outtime);
                values.put(PostTable.PostColumns.Topic.IS_ACCEPT, item.topic.is_accept);
                values.put(PostTable.PostColumns.Topic.BEST_REPLY_USERID, item.topic.best_reply_userid);
                values.put(PostTable.PostColumns.Topic.IMAGE_URL, item.topic.image_url);
                values.put(PostTable.PostColumns.Topic.ISSELF, item.topic.isself);
            }
            if (item.author != null) {
                values.put(PostTable.PostColumns.Author.AUTHOR_ID, item.author._id);
                values.put(PostTable.PostColumns.Author.AUTHOR_LOGINNAME, item.author.loginname);
                values.put(PostTable.PostColumns.Author.AUTHOR_EDU_GRADE, item.author.edu_grade);
                values.put(PostTable.PostColumns.Author.AUTHOR_GENDER, item.author.gender);
                values.put(PostTable.PostColumns.Author.AUTHOR_PROFILE_IMAGE_URL, item.author.profile_image_url);
            }
            // Left out for an empty type so that the column stays NULL and matches
            // PostCursorLoader's TYPE IS NULL branch.
            if (!TextUtils.isEmpty(type)) {
                values.put(PostTable.PostColumns.Topic.TYPE, type);
            }
            context.getContentResolver().insert(PostTable.PostColumns.POSTLISTURI, values);
        }
    }
}
