package com.calsazo.tutor.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.tutor.model.MessageListTable;

/**
 * Loads the messages kept in the messagelist table, newest first, once.
 */
public class MessageCursorLoader extends CursorLoader {
    public static final String[] COLUMNS = {
            MessageListTable.Columns._ID, MessageListTable.Columns.COLUMN_ID, MessageListTable.Columns.CONTENT_ID,
            MessageListTable.Columns.CREATE_TIME, MessageListTable.Columns.CONTENT_TYPE,
            MessageListTable.Columns.FROM_USER_ID, MessageListTable.Columns.IMAGE_URL, MessageListTable.Columns.LOGIN_NAME,
            MessageListTable.Columns.PROFILE_IMAGE_URL, MessageListTable.Columns.REPLY_TEXT, MessageListTable.Columns.SCORE,
            MessageListTable.Columns.STATUS, MessageListTable.Columns.TAG_ID, MessageListTable.Columns.TEXT,
            MessageListTable.Columns.TYPE
    };

    public MessageCursorLoader(Context context) {
        super(context, MessageListTable.Columns.URI, COLUMNS, null, null, MessageListTable.Columns.CREATE_TIME + " DESC");
    }

    /**
     * The rows are delivered once: later changes to the table reach the list through its
     * MessageObserver, which reads the adapter's cursor again.
     */
    @Override
    public void onContentChanged() {
    }
}
