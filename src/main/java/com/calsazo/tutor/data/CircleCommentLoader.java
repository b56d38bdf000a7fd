package com.calsazo.tutor.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.tutor.model.CircleModel;

/**
 * Loads rows of the circle table: the posts of one list (status = type), newest first, or, given a
 * post id, that post's replies (status = type, replyId = postId) oldest first.
 */
public class CircleCommentLoader extends CursorLoader {
    public static final String[] COLUMNS = {
            CircleModel.Columns._ID, CircleModel.Columns.POST_ID, CircleModel.Columns.TITLE, CircleModel.Columns.IS_FRIEND,
            CircleModel.Columns.USER_SCHOOL, CircleModel.Columns.POST_TITLE, CircleModel.Columns.POST_CONTENT,
            CircleModel.Columns.POST_PIC, CircleModel.Columns.POST_CREATETIME, CircleModel.Columns.POST_UP_COUNT,
            CircleModel.Columns.POST_COMMENT_COUNT, CircleModel.Columns.POST_PRAISE_COUNT, CircleModel.Columns.USER_ID,
            CircleModel.Columns.USER_NAME, CircleModel.Columns.USER_GRADE, CircleModel.Columns.USER_AVATAR,
            CircleModel.Columns.USER_GENDER, CircleModel.Columns.STATUS, CircleModel.Columns.IS_BEST,
            CircleModel.Columns.IS_BEST_URL, CircleModel.Columns.REPLY_ID, CircleModel.Columns.MY_REPLY_CONTENT,
            CircleModel.Columns.IS_SUPPORT, CircleModel.Columns.BEST_REPLY, CircleModel.Columns.IS_BEST_REPLY,
            CircleModel.Columns.TOTAL, CircleModel.Columns.IS_TEMP, CircleModel.Columns.TOP_TYPE,
            CircleModel.Columns.CIRCLE_TAG_ID, CircleModel.Columns.POST_LASTMODIFY, CircleModel.Columns.IMAGE_URLS
    };

    public CircleCommentLoader(Context context, int type, String postId) {
        super(context, CircleModel.Columns.URI, COLUMNS,
                postId == null ? CircleModel.Columns.STATUS + " = ?"
                        : CircleModel.Columns.STATUS + " = ? AND " + CircleModel.Columns.REPLY_ID + " = ?",
                postId == null ? new String[] {String.valueOf(type)} : new String[] {String.valueOf(type), postId},
                postId == null ? CircleModel.Columns.SORT_ORDER : CircleModel.Columns.DETAIL_SORT_ORDER);
    }

    /**
     * Loads once: each delivery makes the list ask the server for its first page again, whose rows
     * change the table, so a reload on every change would never end. The list's cursor adapter
     * reads the changes itself (it requeries).
     */
    @Override
    public void onContentChanged() {
    }
}
